package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image placed in the document as a block of its own.
 */
public class Image2
{
    private Image image;

    public Image2(Image image)
    {
        this.image = image;
    }

    public Image getImage()
    {
        return image;
    }
}
