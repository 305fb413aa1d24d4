/*
 * Shows a full-screen title image while timing the application's start. startSplash picks one of
 * three images by screen height and starts a thread that repaints about every 20 ms; paint adds
 * each frame's measured time to elapsed. Once elapsed passes 500 ms, paint calls midlet.init once.
 * After that, a key press, a pointer press or elapsed passing 3000 ms sets stopRequested, and the
 * loop ends by clearing the thread and showing the main menu. Input before init is ignored, so the
 * menu cannot appear before it is built.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {

    private KamusLengkapMIDlet midlet;
    private Image splashImage = null;
    private Thread thread;
    private long lastFrameTime;
    private long frameDelta;
    private long elapsed;
    private boolean initialized;
    private boolean stopRequested;

    public SplashCanvas(KamusLengkapMIDlet m) {
        midlet = m;
        initialized = false;
        stopRequested = false;
        elapsed = 0;
        splashImage = null;
        thread = null;
    }
    protected final void sizeChanged(int w, int h) {
        setFullScreenMode(true);
    }
    /**
     * Synchronized with clearThread, so a call made while the thread is running returns early.
     */
    public final synchronized void startSplash() {
        if (thread != null) {
            return;
        }
        setFullScreenMode(true);

        // Heights under 208 pick title1, 208 to 319 pick title2, and 320 or more pick title3; a
        // 240-pixel-high screen gets title2.
        if (this.getHeight() < 208) {
            splashImage = KamusLengkapMIDlet.loadImage("title1");
        } else if (this.getHeight() >= 208 && this.getHeight() < 320) {
            splashImage = KamusLengkapMIDlet.loadImage("title2");
        } else {
            splashImage = KamusLengkapMIDlet.loadImage("title3");
        }
        elapsed = 0;
        initialized = false;
        stopRequested = false;
        thread = new Thread(this);
        thread.start();
    }

    
    private synchronized void clearThread() {
        thread = null;
    }



    protected final void paint(Graphics g) {
        // elapsed sums the time measured between frames in run, so the 500 ms and 3000 ms marks
        // follow wall-clock time rather than frame count.
        elapsed += frameDelta;

        // init runs on the paint path, so the splash stays on screen until the screens are built.
        // On that frame the 3000 ms check is skipped.
        if (elapsed > 500 && !initialized) {
            midlet.init();
            initialized = true;
        } else if (elapsed > 3000) {
            skipSplash();
        }

        if (splashImage != null) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            // Centres the image: a 200-pixel-wide image on a 240-pixel-wide screen is drawn at x =
            // 20.
            KamusLengkapMIDlet.drawImageClipped(this, g, ((getWidth() - splashImage.getWidth()) / 2), ((getHeight() - splashImage.getHeight()) / 2), splashImage.getWidth(), splashImage.getHeight(), splashImage, 0, 0);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    public final void run() {
        long delta = 20;
        try {
            lastFrameTime = System.currentTimeMillis();
            while (!stopRequested) {
                long now = System.currentTimeMillis();
                frameDelta = now - lastFrameTime;
                // Skips the frame when the clock has not moved, so paint never sees a zero
                // frameDelta.
                if (frameDelta != 0) {
                    lastFrameTime = now;
                    repaint(0, 0, getWidth(), getHeight());
                    // serviceRepaints makes paint finish before the wait, keeping elapsed in step
                    // with what is drawn.
                    serviceRepaints();
                    // Waits out the rest of the 20 ms frame; 8 ms of work leaves a 12 ms wait.
                    // wait needs this object's monitor, hence the synchronized block.
                    if (frameDelta < delta) {
                        synchronized (this) {
                            wait(delta - frameDelta);
                        }
                    } else if (thread != null) {
                        Thread.yield();
                    }
                }
            }
        } catch (InterruptedException ie) {
        }
        // Reached when stopRequested is set or the wait is interrupted.
        clearThread();
        midlet.showMainMenu();
    }

    protected final void keyPressed(int keyCode) {
        skipSplash();
    }

    protected final void pointerPressed(int x, int y) {
        skipSplash();
    }

    private void skipSplash() {
        // Before init has run, skip requests are ignored, so stopping cannot reach showMainMenu
        // while mainMenu is still null.
        if (initialized) {
            stopRequested = true;
        }
    }
}
