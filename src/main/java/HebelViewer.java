// Steht fuer den Applet-Host (Browser-Plug-in oder appletviewer), den es hier nicht mehr gibt:
// liefert den Parameter "language", gibt dem Applet die Groesse seiner Seite, ruft init() und
// start() auf und zeigt es in einem Fenster.
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class HebelViewer implements AppletStub {
    private final String language;              // Wert des Parameters "language" (oder null)

    HebelViewer(String language) {
        this.language = language;
    }

    // Applet wie auf seiner Seite aufbauen: Parameter, Groesse 450 x 350, init() und start()
    static Hebel applet(String language) {
        Hebel applet = new Hebel();
        // The stub must be in place before init() and start(), since Applet.getParameter asks it
        // for "language".
        applet.setStub(new HebelViewer(language));
        applet.setSize(450, 350);
        applet.init();
        applet.start();
        return applet;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            Hebel applet = applet(args.length > 0 ? args[0] : null);
            JFrame frame = new JFrame("Hebel");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // Without this, pack() would size the frame from the applet's own preferred size
            // instead of the 450 x 350 set above.
            applet.setPreferredSize(applet.getSize());
            frame.add(applet);
            frame.pack();
            frame.setVisible(true);
        });
    }

    public String getParameter(String name) {
        // Every other name, and a missing argument, yields null.
        return "language".equals(name) ? language : null;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int width, int height) {}
}
