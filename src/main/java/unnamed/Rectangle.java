/*
 * Integer rectangle with public origin and size, built directly or as the bounding box of two
 * points, with an overlap test and a text form.
 */
package unnamed;

public class Rectangle {


    public int x;
    public int y;
    public int width;
    public int height;


    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle(Point p, Point p1) {
        if (p == null || p1 == null)
            throw new NullPointerException("You must specify all constructor parameters!");
        // Takes the smaller coordinates as the origin and the distances as the size, so points
        // (5,2) and (1,7) give x 1, y 2, width 4, height 5.
        x = Math.min(p.x, p1.x);
        y = Math.min(p.y, p1.y);
        width = Math.abs(p.x - p1.x);
        height = Math.abs(p.y - p1.y);
    }

    /**
     * Intersection (crossroads) with an other rectangle
     *
     * @param rectangle Rectangle
     * @return boolean
     */
    public boolean intersects(Rectangle rectangle) {
        int width = this.width;
        int height = this.height;
        int otherWidth = rectangle.width;
        int otherHeight = rectangle.height;
        // First step - early exit
        if (otherWidth <= 0 || otherHeight <= 0 || width <= 0 || height <= 0)
            return false;

        int x = this.x;
        int y = this.y;
        int otherX = rectangle.x;
        int otherY = rectangle.y;

        // From here the width and height locals hold right and bottom edges, not sizes; the
        // less-than tests below accept an edge that wrapped past Integer.MAX_VALUE.
        otherWidth += otherX;
        otherHeight += otherY;
        width += x;
        height += y;

        // Example: (0,0,10,10) and (10,0,5,5) give false because this right edge 10 is not greater
        // than the other x 10, so rectangles that only share an edge do not intersect.
        return ((otherWidth < otherX || otherWidth > x) && (otherHeight < otherY || otherHeight > y)
                && (width < x || width > otherX) && (height < y || height > otherY));
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Rectangle: (");
        buf.append(x);
        buf.append(", ");
        buf.append(y);
        buf.append(", ");
        buf.append(width);
        buf.append(", ");
        buf.append(height);
        buf.append("]");
        return buf.toString();
    }

}
