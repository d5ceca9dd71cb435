/*
 * Holds a message string, a data string and an int type that LiveCheckManager sets to 0 when
 * queuing and to 1 when reporting.
 */
package livecheck;

public final class LiveCheckMessage {
    private int type;
    private String msg;
    private String data;

    private LiveCheckMessage(String msg, String data){
        this.msg = msg;
        this.data = data;
    }
    public static LiveCheckMessage of(String msg,String data){
       return new LiveCheckMessage(msg,data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "{"+"type:"+ type+",msg:"+msg+",data:"+data+"}";
    }
}
