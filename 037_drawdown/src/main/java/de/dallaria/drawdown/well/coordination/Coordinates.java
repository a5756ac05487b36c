package de.dallaria.drawdown.well.coordination;

/**
 * A point relative to the centre of the building pit [m]. Equal when x and y are equal, since
 * WellArrangementService compares well positions with the pit's corners.
 */
public class Coordinates implements Cloneable
{
    private double x;
    private double y;

    public Coordinates(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public Object clone()
    {
        return new Coordinates(x, y);
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Coordinates))
        {
            return false;
        }
        Coordinates c = (Coordinates) o;
        return c.getX() == x && c.getY() == y;
    }

    public int hashCode()
    {
        long bits = Double.doubleToLongBits(x + 0.0) ^ (Double.doubleToLongBits(y + 0.0) * 31);
        return (int) (bits ^ (bits >>> 32));
    }
}
