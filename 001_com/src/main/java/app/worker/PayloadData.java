/*
 * Holds either a pair of byte arrays or a name, depending on the constructor used; the fields that
 * constructor does not set stay null.
 */
package app.worker;

public class PayloadData {

    private byte[] first, second;

    private String name;

    public PayloadData(byte[] first, byte[] second ){
        this.first = first;
        this.second = second;
    }

    public PayloadData(String name){
        this.name = name;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }

    public String getName() {
        return name;
    }
}
