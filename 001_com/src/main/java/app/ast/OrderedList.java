/*
 * Block node holding a marker char, start and end ints, and url and title strings, all set after
 * construction; until then they read as the char zero value, 0 and null. Visitors reach it through
 * visitOrderedList.
 */
package app.ast;

public class OrderedList extends Block {
    private char marker;
    private int start;
    private int end;
    private String url;
    private String title;
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitOrderedList(this);
    }

    public char getMarker() {
        return marker;
    }
    
    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setMarker(char marker) {
        this.marker = marker;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
