/*
 * Checks the Hebel applet after the same setup HebelViewer.applet performs. Each test paints its
 * canvas into an offscreen image and sends synthetic mouse events to it. Assertions read the
 * public mass arrays left and right, the hook points l, the torques, pixel colours, or the text
 * that DebugGraphics logs. The mouse helpers repaint after every event, so anything read
 * afterwards reflects the latest gesture.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.DebugGraphics;

import org.junit.Test;

// Je Aufgabe aus JOBS.md ein Test; das Applet wird wie im Programm von HebelViewer aufgebaut.
public class HebelTest {
    /**
     * 450 x 350 matches the size HebelViewer gives the applet, so every hook point and text
     * position falls inside the image.
     */
    private final BufferedImage image = new BufferedImage(450, 350, BufferedImage.TYPE_INT_RGB);
    private static final Point OFF = new Point(100, 300);   // neben allen Haken

    // Zeichenflaeche malen: fuehrt lever() und calculation() aus
    private void paint(Hebel h) {
        h.cv.paint(image.createGraphics());
    }

    // Mausereignis durch die in start() registrierten Listener, danach neu malen
    private void mouse(Hebel h, int id, Point p) {
        // dispatchEvent runs the listeners synchronously, so the event has been handled before the
        // repaint that follows.
        h.cv.dispatchEvent(new MouseEvent(h.cv, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        paint(h);
    }

    // Punkt i auf dem Hebel (links 0,1 m .. 1,0 m: 9 .. 0, rechts: 11 .. 20), -1: neben allen Haken
    private Point hook(Hebel h, int i) {
        // The point is copied, so a caller that moves the result cannot move the hook itself.
        return i < 0 ? OFF : new Point(h.l[i]);
    }

    /**
     * Press, drag and release make one gesture; with from equal to to, the gesture is a plain
     * click.
     */
    private void drag(Hebel h, int from, int to) {
        mouse(h, MouseEvent.MOUSE_PRESSED, hook(h, from));
        mouse(h, MouseEvent.MOUSE_DRAGGED, hook(h, to));
        mouse(h, MouseEvent.MOUSE_RELEASED, hook(h, to));
    }

    @Test
    public void showsLeverAndRebuildsItOnRestart() {
        Hebel h = HebelViewer.applet(null);
        paint(h);
        // Four masses at 0.3 m and two at 0.6 m give 1.2 Nm on each side, which the fields hold as
        // 12.
        assertEquals(12, h.leftTorque);
        assertEquals(12, h.rightTorque);
        assertEquals(h.l[0].y, h.l[20].y);
        assertEquals(Color.yellow.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.red.getRGB(), image.getRGB(h.l[7].x, h.l[7].y + 12));
        drag(h, 7, 13);
        h.stop();
        // stop() empties the content pane, and start() then rebuilds the default lever, so the
        // earlier drag from 7 to 13 is gone.
        assertEquals(0, h.getContentPane().getComponentCount());
        h.start();
        paint(h);
        assertEquals(4, h.left[3]);
        assertEquals(2, h.right[6]);
        assertEquals(0, h.right[3]);
        assertEquals(12, h.rightTorque);
    }

    @Test
    public void choosesNamedLanguageElseGerman() {
        Hebel h = HebelViewer.applet("English");
        // "English" selects the English text set, while an unknown or null name falls back to the
        // set whose text(0) is "German".
        assertEquals("Left side torque:", h.text(3));
        assertEquals(".", h.text(1));
        assertEquals("German", HebelViewer.applet("Klingon").text(0));
        assertEquals("German", HebelViewer.applet(null).text(0));
    }

    @Test
    public void movesMassesAndTiltsToLargerTorque() {
        Hebel h = HebelViewer.applet(null);
        paint(h);
        // auf die unterste von 4 Massen links bei 0,3 m druecken, rechts bei 0,3 m loslassen
        mouse(h, MouseEvent.MOUSE_PRESSED, new Point(h.l[7].x, h.l[7].y + 40));
        mouse(h, MouseEvent.MOUSE_DRAGGED, hook(h, 13));
        mouse(h, MouseEvent.MOUSE_RELEASED, hook(h, 13));
        assertEquals(3, h.left[3]);
        assertEquals(1, h.right[3]);
        // Screen y grows downwards, so the larger y at index 20 means the right end hangs lower.
        assertTrue(h.l[20].y > h.l[0].y);                  // 0,9 < 1,5 Nm: nach rechts

        // beim Ziehen folgt die Masse der Maus; neben den Haken losgelassen faellt sie weg
        mouse(h, MouseEvent.MOUSE_PRESSED, hook(h, 16));
        mouse(h, MouseEvent.MOUSE_DRAGGED, OFF);
        // While the mouse is held, the dragged mass is drawn at the cursor, so the pixel below OFF
        // is no longer background yellow.
        assertNotEquals(Color.yellow.getRGB(), image.getRGB(OFF.x, OFF.y + 12));
        mouse(h, MouseEvent.MOUSE_RELEASED, OFF);
        assertEquals(1, h.right[6]);
        assertEquals(h.l[0].y, h.l[20].y);                 // 0,9 = 0,9 Nm: waagrecht
        drag(h, 16, -1);
        assertTrue(h.l[0].y > h.l[20].y);                  // 0,9 > 0,3 Nm: nach links

        drag(h, 12, 12);                                   // Klick auf leeren Haken
        assertEquals(1, h.right[2]);
        // Ten masses fill this hook, so the drag that follows takes a mass off the left side (3 to
        // 2) without adding it here.
        h.right[5] = 10;
        paint(h);
        drag(h, 7, 15);                                    // keine 11. Masse
        assertEquals(10, h.right[5]);
        assertEquals(2, h.left[3]);
    }

    @Test
    public void readsTorquesInLanguage() {
        Hebel de = HebelViewer.applet(null);
        Hebel en = HebelViewer.applet("English");
        // The decimal separator follows the language, and 0 places rounds 3.7 to 4.
        assertEquals("0,30", de.doubleToString(0.3, 2));
        assertEquals("0.30", en.doubleToString(0.3, 2));
        assertEquals("-2,5", de.doubleToString(-2.5, 1));
        assertEquals("4", de.doubleToString(3.7, 0));

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // With LOG_OPTION, each drawString call is written to the log with its text and position,
        // which the contains checks below match.
        DebugGraphics.setLogStream(new PrintStream(log, true));
        DebugGraphics g = new DebugGraphics(image.createGraphics());
        g.setDebugOptions(DebugGraphics.LOG_OPTION);
        en.right[3] = 1;
        en.cv.paint(g);
        // Clearing right[6] leaves the German right side empty, so it shows only 0,0 Nm.
        de.right[6] = 0;
        // One mass on each left hook gives the 5,5 Nm checked below.
        for (int k = 1; k < de.n; k++) de.left[k] = 1;
        de.cv.paint(g);
        String drawn = log.toString();
        // The extra English mass at 0.3 m adds 0.3 Nm to the 1.2 Nm at 0.6 m, giving the 1.5 Nm
        // below.
        assertTrue(drawn.contains("\"= 1.0 N x 0.30 m  + 2.0 N x 0.60 m  =\""));
        assertTrue(drawn.contains("\"= 1.5 Nm\" at: java.awt.Point[x=40,y=300]"));
        // Terme ueber 85 Zeichen und leere Seite: nur die Summe
        assertTrue(drawn.contains("\"= 5,5 Nm\" at: java.awt.Point[x=40,y=220]"));
        assertTrue(drawn.contains("\"= 0,0 Nm\" at: java.awt.Point[x=40,y=280]"));
    }

    @Test
    public void mouseWorksOnlyBehindCopyrightCheck() {
        String[][] sets = HebelViewer.applet(null).allTexts;
        for (int i = 0; i < sets.length; i++) {
            Hebel h = HebelViewer.applet(sets[i][0]);
            assertEquals(i, h.iLang);
            // For every language row, start() registers exactly one mouse listener.
            assertEquals(1, h.cv.getMouseListeners().length);
        }
        Hebel h = HebelViewer.applet("English");
        h.stop();
        // Changing entry 5 of the English set before start() makes the drag below move nothing.
        h.allTexts[1][5] = "(c) R. Hallam 1998";
        h.start();
        paint(h);
        drag(h, 7, 13);
        assertEquals(4, h.left[3]);
        assertEquals(0, h.right[3]);
    }
}
