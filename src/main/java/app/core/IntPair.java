/*
 * Mutable holder for two ints, both starting at 0, read and written through plain getters and
 * setters.
 */
package app.core;

/*
 * int 对象
 */
public class IntPair {
    private int first=0;
    private int second=0;

    public int getFirst()
    {
        return this.first;
    }

    public void setFirst(int value)
    {
        this.first = value;
    }

    public int getSecond()
    {
        return this.second;
    }

    public void setSecond(int value)
    {
        this.second = value;
    }
}
