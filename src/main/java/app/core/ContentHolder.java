/*
 * Holds a mutable text string together with a boolean flag that is set only through the
 * constructor; only the text has accessors.
 */
package app.core;

public class ContentHolder {
    private String text = "";
    private boolean flag=false;

    public ContentHolder(String text,boolean flag){
        this.text=text;
        this.flag=flag;
    }
    public String getText(){
        return text;
    }
    public void setText(String text){
        this.text=text;
    }
}
