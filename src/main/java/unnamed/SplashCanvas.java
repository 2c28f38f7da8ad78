/*
 * Shows a sequence of images full screen, one every delay milliseconds, then switches the display
 * to the next displayable. The constructor loads the images; run, meant for its own thread, makes
 * this canvas current, steps through the images while waiting on this object between them, and
 * stops early when keyPressed sets cancelled and notifies. Once done is set, showNext is called by
 * run or by setNextDisplayable, so the next screen appears whether it is supplied before or after
 * the sequence ends.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Simple image splash screen
 *
 */
public class SplashCanvas extends Canvas implements Runnable
{

    /** Image sequence */
    private Image[] imageSequence;

    /** Background color */
    private int backgroundColor = 0x000000;

    /** Current image index */
    private int currentIndex;

    /** MIDlet */
    private MIDlet midlet;

    /** Time delay */
    private int delay;

    /** Finished flag */
    private boolean finished = false;

    /** Next displayable; set by another thread while run may be ending */
    private volatile Displayable nextDisplayable;

    /** Display done flag */
    private volatile boolean done = false;

    /** Cancelled flag */
    private boolean cancelled = false;

    /**
     * Create the splash screen and load its images
     */
    public SplashCanvas(MIDlet midlet, String[] names, int delay,
            Displayable disp)
    {
        // Full-screen mode gives the images the whole display with no title or command area.
        setFullScreenMode(true);

        imageSequence = null;
        this.delay = delay;
        this.midlet = midlet;
        nextDisplayable = disp;

        // Load the images that go into the animation.
        imageSequence = new Image[names.length];

        for (int i = 0; i < names.length; i++)
        {
            System.out.println("Image name = " + names[i]);

            try
            {
                System.out.println("Loading image # " + i + ": " +
                    names[i] + " ...");
                // A failed load is printed and leaves that slot null; the loop carries on with the
                // remaining names.
                imageSequence[i] = Image.createImage(names[i]);
                System.out.println("Image # " + i + " loaded..");
            } catch (Exception ex)
            {
                System.out.println("Caught an exception of type <" +
                ex.getClass().getName() + "> with message = " +
                ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Paint
     */
    public synchronized void paint(Graphics g)
    {
        if (!finished)
        {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, getWidth(), getHeight());

            // HCENTER at width/2 centres horizontally, and the top is placed so the image is
            // centred vertically: a 100-pixel image on a 320-pixel screen starts at y 110.
            g.drawImage(imageSequence[currentIndex], getWidth() / 2,
                (getHeight() - imageSequence[currentIndex].getHeight()) / 2,
                Graphics.TOP | Graphics.HCENTER);

            // Draws a small downward-pointing triangle in the bottom-right corner, 12 pixels wide
            // and 6 high, with its tip 2 pixels above the bottom edge.
            int x0 = getWidth() - 12;
            int y0 = getHeight() - 2;
            int x1 = getWidth() - 6;
            int y1 = y0 - 6;
            int x2 = x0 - 6;
            int y2 = y1;
            g.drawLine(x0, y0, x1, y1);
            g.drawLine(x0, y0, x2, y2);
            g.drawLine(x1, y1, x2, y2);
        }
    }

    /**
     * Run the animation sequence
     */
    public void run()
    {
        done = false;
        Display.getDisplay(midlet).setCurrent(this);

        int i = 0;

        while (i < imageSequence.length && ! cancelled)
        {
            currentIndex = i;
            System.out.println("Repainting image = " + currentIndex);
            repaint();
            // wait releases the lock so keyPressed can set cancelled and call notifyAll to end the
            // pause early; a delay of 0 waits until notified.
            synchronized (this)
            {
                try
                {
                    wait(delay);
                } catch (InterruptedException iEx)
                {
                }
                i++;
            }
        }
        // finished stops paint from drawing, and done tells setNextDisplayable that the sequence
        // is over.
        finished = true;
        done = true;
        showNext();
    }

    /**
     * Listen for key presses; key code -7 cancels the sequence
     */
    public void keyPressed(int keyCode)
    {
        if (keyCode == -7)
        {
            synchronized (this)
            {
                cancelled = true;
                notifyAll();
            }
        }
    }

    /**
     * If the sequence has already ended, the new displayable is shown at once; otherwise run shows
     * it when it finishes.
     */
    public void setNextDisplayable(Displayable disp)
    {
        nextDisplayable = disp;
        System.out.println("in1.1");
         if(done)
        {
            showNext();
        }
    }

    private void showNext()
    {
        System.out.println("in1.1.1");
        if(nextDisplayable != null)
        {
            System.out.println("222222");

            System.out.println("171717");
            Display.getDisplay(midlet).setCurrent(
                nextDisplayable);
        }
    }

    public boolean isDone()
    {
        return done;
    }
}
