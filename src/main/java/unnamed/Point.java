package unnamed;

public class Point
{
    public int x;
    public int y;

    /**
     * The fields are public and mutable, so a shared Point changes for all holders.
     */
    public Point(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a new Point, so the caller may change it freely.
     */
    public static Point copy(Point p)
    {
        return new Point(p.x, p.y);
    }
}
