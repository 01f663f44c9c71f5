/*
 * Interactive lever balance: a beam pivoted at (mx, my) carries hanging masses on ten sticks per
 * side, and the user moves masses between sticks with the mouse. start builds the shared state
 * (rotated polygons, stick counts, language index, drawing panel). Each repaint of DrawingArea
 * calls lever, which recomputes both torques and the tilt, and then calls calculation once per
 * side to print the torque sums in the chosen language. The mouse handlers change the left/right
 * counts and the drag position, then request a repaint. rotX and rotY read the shared cos and sin
 * fields, so whichever method set them last decides the tilt of every point computed.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class Hebel extends JApplet implements MouseListener, MouseMotionListener {
    // Benutzte Textdaten (fuer mehrsprachige Version)
        String allTexts [][] = {
        {
        // Deutsch
        "German",                 // Sprache (name)
        ",",                      // decimalpoint
        "\u00B7 ",                // multiplicationsign
        "Linksdrehendes Drehmoment:",   //3
        "Rechtsdrehendes Drehmoment:",  //4
        "\u00A9  M. Brent 1997",        // Copyright
        },
        {
        // Englisch
        "English",                // language 
        ".",                      // decimalpoint
        "x ",                     // multiplicationsign
        "Left side torque:",      //3
        "Right side torque:",     //4
        "\u00A9  M. Brent 1997,  R. Hallam 1998",        // copyright
        },
        {
        // Franzoesisch
        "French",                 // language
        ",",                      // decimalpoint
        "\u00B7 ",                // multiplicationsign  
        "Sens de rotation gauche:",     //3
        "Sens de rotation droite:",     //4
        "\u00A9  M. Brent 1997,  P. Lorin 1998",        // copyright
        },
        {
        // Spanish   
        "Spanish",                // language 
        ",",                      // decimalpoint
        "x ",                     // multiplicationsign
        "Momento a la Izquierda:",  //3
        "Momento a la Derecha:",    //4
        "\u00A9  M. Brent 1997,  L. Ortega 1999",        // copyright
        },
        {
        // Italian 
        "Italian",                // language
        ",",                      // decimalpoint
        "\u00B7 ",                // multiplicationsign
        "momento della forza a sinistra:",      //3
        "momento della forza a destra:",        //4
        "\u00A9  M. Brent 1997,  G. Rinaldi 1998",        // copyright
        },
        {
        // Danish 
        "Danish",                 // language
        ",",                      // decimalpoint
        "\u00B7 ",                // multiplicationsign
        "Kraftmomentet p\u00E5 venstresiden:",      //3
        "Kraftmomentet p\u00E5 h\u00F8jresiden:",    //4
        "\u00A9  M. Brent 1997,  NORDTEXT 1999",        // copyright
        },
        {
        // Portuguese 
        "Portuguese",                 // language
        ".",                      // decimalpoint
        "x ",                         // multiplicationsign
        "Torque do lado esquerdo:",   //3
        "Torque do lado direito:",    //4
        "\u00A9  M. Brent 1997,  EDULAB 2000",        // copyright
        },
        {
        // Dutch 
        "Dutch",                  // language
        ",",                      // decimalpoint
        "x ",                     // multiplicationsign
        "Moment linksdraaiend:",  //3
        "Moment rechtsdraaiend:", //4
        "\u00A9  M. Brent 1997,  H. Visser 2000",      // copyright
        },
        {
        // Polish 
        "Polish",                  // language
        ",",                       // decimalpoint
        "\u00B7 ",                      // multiplicationsign
        "Moment si\u0142y z lewej strony:",  //3
        "Moment si\u0142y z prawej strony",  //4
        "\u00A9  M. Brent 1997,  Lumen Edu 2000",      // copyright
        },
        {
        // Slovak 
        "Slovak",                  // language
        ",",                       // decimalpoint
        "\u00B7 ",                // multiplicationsign
        "\u013Eavoto\u010div\u00FD moment ot\u00E1\u010dania",  //3
        "pravoto\u010div\u00FD moment ot\u00E1\u010dania",  //4
        "\u00A9  M. Brent 1997",      // copyright
        },
    };
    int            width, height;
    DrawingArea    cv;    
    Font           fH;

    final Color     BG = Color.yellow;          // Hintergrund
    final int       mx = 225, my = 50;          // Drehpunktskoordinaten
    final int       n = 11;                     // Zahl der Massenstaebe je Seite + 1
    final int       dx = 12, dy = 5;            // Feldbreite, halbe Feldhoehe
    /**
     * 24/25 and 7/25 form a 7-24-25 triangle, so cos² + sin² stays exactly 1 and the beam tilts by
     * about 16.3 degrees.
     */
    double cos, sin;                            // Parameter der Drehung
    /**
     * Index k is the distance from the pivot in units of dx; index 0 stays unused because every
     * torque, drawing and hit loop starts at k = 1.
     */
    int left[], right[];                        // Zahl der Massen je Stab
    /**
     * 2n-1 = 21 points: l[n-1] is the pivot, l[(n-1)-k] is left stick k, and l[(n-1)+k] is right
     * stick k.
     */
    Point l[];                                  // Feste Punkte auf dem Hebel
    int leftTorque, rightTorque;                // Drehmomente je Seite
    Point mp;                                   // Mausposition
    /**
     * Index into l of the stick under the mouse, or -1.
     */
    int pos;                                    // Position mit beweglicher Masse
    Polygon pH0, pHL, pHR;                      // Hebel horizontal, nach links, rechts
    Polygon pF0[], pFL[], pFR[];                // Drehmomentfelder horiz., dto.
    boolean drag;                               // Maus wird bewegt
    int     iLang;                              // Index der gewaehlten Sprache

    public void start() {
        int k, cheksum;
        // Groesse des Applets und Font erfragen
        width = getSize().width;
        height = getSize().height;
        fH = new Font("Helvetica", Font.BOLD, 12);

        // Arrays generieren
        l = new Point[2 * n - 1];
        // The points are allocated once here; lever overwrites their coordinates in place on every
        // paint.
        for (k = 0; k < 2 * n - 1; k++) l[k] = new Point(0, 0);
        left = new int[n];
        right = new int[n];

        mp = new Point(0, 0);
        // This leaves cos and sin at the right-tilt values, which is harmless because lever sets
        // them again before computing any point.
        initPolygons();
        setLanguage();
        cv = new DrawingArea(this);
        cv.setBackground(BG);
        cv.setBounds(0, 0, width, height);
        getContentPane().add(cv);
        // Pruefsumme ueber die ersten Zeichen der Copyright-Zeile
        cheksum=0;
        // The try sits inside the loop, so a footer shorter than n characters just skips the
        // missing indices instead of ending the sum.
        for (k=0; k<n; k++)
        try {
            cheksum = cheksum + (int)text(5).charAt(k);
        }   
        catch (StringIndexOutOfBoundsException e) {
        }
        // Mouse editing is enabled only when the sum matches this value; otherwise the panel only
        // displays the lever.
        if (cheksum==895) {
          cv.addMouseListener(this);
          cv.addMouseMotionListener(this);
        }
        for (k = 0; k < n; k++) left[k] = right[k] = 0;
        // 4 masses at distance 3 (torque 12) balance 2 masses at distance 6 (torque 12), so the
        // lever starts level.
        left[3] = 4;
        right[6] = 2;
        leftTorque = rightTorque = 0;
        drag = false;
    }

    public void stop() {
        // A later start creates a new panel and resets all masses.
        getContentPane().removeAll();
    }

    void initPolygons() {
        int i;
        cos = 1;
        sin = 0;

        pH0 = new Polygon();
        // Beam rectangle from -132 to 132 px along the lever and 10 px thick.
        initPoly(pH0, - n, n);
        pF0 = new Polygon[n];
        for (i = 0; i < n; i++) {
            pF0[i] = new Polygon();
            // Field i spans units -10+2i to -9+2i, e.g. i=0 gives -10..-9, i=5 gives 0..1 and i=10
            // gives 10..11, which produces alternating bands along the beam.
            initPoly(pF0[i], - (n - 1) + 2 * i, - (n - 1) + 2 * i + 1);
        }

        // The same shapes are precomputed for each tilt, so fields only picks one of three sets
        // instead of rotating them on every paint.
        cos = (double) 24/25;
        sin = (double) 7/25;

        pHL = new Polygon();
        initPoly(pHL, - n, n);
        pFL = new Polygon[n];
        for (i = 0; i < n; i++) {
            pFL[i] = new Polygon();
            initPoly(pFL[i], - (n - 1) + 2 * i, - (n - 1) + 2 * i + 1);
        }

        cos = (double) 24/25;
        sin = (double) - 7/25;

        pHR = new Polygon();
        initPoly(pHR, - n, n);
        pFR = new Polygon[n];
        for (i = 0; i < n; i++) {
            pFR[i] = new Polygon();
            initPoly(pFR[i], - (n - 1) + 2 * i, - (n - 1) + 2 * i + 1);
        }
    }

    void setLanguage() {
      String lang;
      // Sprache holen
      lang=getParameter("language");
      try {
           iLang=0;
           // The && short-circuits at the end of the table. A null parameter makes equals throw,
           // and the catch falls back to index 0; an unknown name also ends at 0.
           while ( !(iLang==allTexts.length) && 
           ! (lang.equals(allTexts[iLang][0]) )
           )  {
                iLang++;
           }
           if (iLang==allTexts.length) iLang=0;
      }
      catch (NullPointerException e) {
            iLang=0;
      }
    }

    // Text mit Index aus iLang
    String text(int i) {
        return allTexts[iLang][i];
    }

    /**
     * Rounds the magnitude to n decimals as a fixed-point long and writes each decimal digit,
     * keeping leading zeros: d=0.05, n=2 gives z=100, d0=5, "0", separator, then 5/10=0 and 5/1=5,
     * so "0,05" in German.
     */
    String doubleToString(double d, int n) {
        String ausgabe;
        long z, d0, d1, m;
        boolean positiv;

        // Vorzeichen und Betrag bestimmen
        positiv = d >= 0;
        if (!positiv) d *= -1;
        // nun gerundet mit n Nachkommastellen:
        z = 1;
        for (m = 0; m < n; m++) z *=  10;
        d0 = Math.round(d * z);
        ausgabe = (positiv)? "" : "-";
        ausgabe += d0 / z;
        if (n > 0) ausgabe += text(1);
        d1 = d0 % z;
        for (m = 0; m < n; m++) {
            z /= 10;
            ausgabe += d1 / z;
            d1 %= z;
        }
        return ausgabe;
    }

    int rotX(int x, int y) {
        // Rotates about the pivot. Lever-local y points up and screen y points down, hence the
        // minus signs in rotY: with sin=7/25, x=-120 gives rotY 50+33.6, rounded to 84, so the
        // left end hangs lower.
        return  (int) Math.round(mx + cos * x - sin * y);
    }

    int rotY(int x, int y) {
        return (int) Math.round(my - sin * x - cos * y);
    }

    void addPoint(Polygon p, int x, int y) {
        p.addPoint(rotX(x, y), rotY(x, y));
    }

    // Rechteckige Polygone (fuer die Drehmomentfelder und den Hebel)
    void initPoly(Polygon p, int x0, int x1) {
        // Five points, the last repeating the first, so drawPolygon draws a closed outline.
        addPoint(p, x0 * dx, - dy);
        addPoint(p, x1 * dx, - dy);
        addPoint(p, x1 * dx, dy);
        addPoint(p, x0 * dx, dy);
        addPoint(p, x0 * dx, - dy);
    }

    // Tragarm der Massen und Massen zeichnen
    void masses(Graphics g, Point p, int n) {
        int x, y;
        // A stick with no masses draws nothing, not even its hook.
        if (n == 0) return;
        x = p.x;
        y = p.y;
        g.drawLine(x, y, x, y + 5);
        for (int k = 0; k < n; k++) {
            // Each mass takes 10 px, a 5 px line and then an 8x5 block, so a stack reaches 5+10n
            // px below the point, matching the hit range in number().
            int yk = y + 10 * k + 5;
            g.drawLine(x, yk, x, yk + 5);
            g.fillRect(x - 4, yk + 5, 8, 5);
        }
    }

    // Drehmomentfelder zeichnen
    void fields(Graphics g) {
        Polygon pH, pF[];
        int i;

        // This must choose the same tilt that lever used for l, and it does because both compare
        // the same two torques.
        if (leftTorque > rightTorque) {
            pH = pHL;
            pF = pFL;
        }
        else if (leftTorque == rightTorque) {
            pH = pH0;
            pF = pF0;
        }
        else {
            pH = pHR;
            pF = pFR;
        }
        // Zeichnen
        g.setColor(Color.green);
        g.fillPolygon(pH);
        g.setColor(Color.blue);
        for (i = 0; i < n; i++) g.fillPolygon(pF[i]);
        g.setColor(Color.black);
        g.drawPolygon(pH);
        for (i = 0; i < n; i++) g.drawPolygon(pF[i]);
    }

    // Lage des Hebels anzeigen
    void lever(Graphics g) {
      
        g.setColor(Color.lightGray);
        g.fillRect(220,30,10,140);
        g.setColor(Color.black);
        g.drawRect(220,30,10,140);
        g.drawLine(10,170,440,170);                 // Grundlinie einzeichnen
        int k,i;

        // Torques are rebuilt from the counts on every paint; fields and calculation read them, so
        // lever must run first in paint.
        leftTorque = rightTorque = 0;
        for (k = 1; k < n; k++) leftTorque += k * left[k];
        for (k = 1; k < n; k++) rightTorque += k * right[k];
        if (leftTorque > rightTorque){
          cos = (double) 24/25; 
          sin = (double) 7/25;
        }  
        else if (leftTorque == rightTorque){
          cos = 1;
          sin = 0; 
        }             
        else{
          cos = (double) 24/25;
          sin = (double) - 7/25;
        }
        // Feste Punkte auf dem Hebel berechnen
        for (i = 0; i < 2 * n - 1; i++) {
            // xi runs from -120 to 120 in steps of 12; i = n-1 gives 0, the pivot.
            int xi = (i + 1 - n) * dx;
            l[i].x = rotX(xi, 0);
            l[i].y = rotY(xi, 0);
        }
        
        fields(g);
        // Massenstaebe links zeichnen
        g.setColor(Color.red);    
        for (k = 1; k < n; k++) masses(g, l[(n - 1) - k], left[k]);
        
        // .. und rechts
        g.setColor(Color.black);    
        for (k = 1; k < n; k++) masses(g, l[(n - 1) + k], right[k]);       
        
        // Drehpunkt
        g.fillOval(mx - 2, my - 2, 4, 4);
        // Kreise fuer feste Punkte auf dem Hebel
        for (i = 0; i < 2 * n - 1; i++) g.fillOval(l[i].x - 1, l[i].y - 1, 3, 3);
    
    }

    // Berechnung der Drehmomente links und rechts
    void calculation(Graphics g, int side) {
        double torque;
        int k, count, ki;
        String st1, st2, separator;
        // Farbe links rot, rechts schwarz
        g.setColor(side == 0 ? Color.red : Color.black);
        g.drawString(text(side + 3), 20, 200 + side * 60);
        g.drawString("M", 20, 220 + side * 60);
        g.drawString(side == 0 ? "1" : "2", 30, 226 + side * 60);
        st1 = "= ";
        separator = ", ";
        boolean allZero = true;
        // On the left, ki runs 10 down to 1, so the terms read from the outermost stick inward as
        // on screen; on the right, ki runs 1 to 10 outward. 4 masses at ki=3 print as "4,0 N ·
        // 0,30 m", and the torque 12 prints as "1,2 Nm".
        for (k = side; k < n + side - 1; k++) {
            if (side == 0) {
                ki = (n - 1) - k;
                count = left[ki];
            } else{
                ki = k;
                count = right[ki];
            }
            if (count > 0) {
                // The first term gets no separator; every later one is joined with " + ".
                if (allZero) {
                    separator = "";
                    allZero = false;
                }
                st1 += separator + doubleToString(count, 1) + " N ";
                st1 += text(2) + doubleToString((double) ki / 10, 2) + " m ";
                separator = " + ";
            }
        }
        st1 += " =";
        torque = (side == 0)? leftTorque : rightTorque;
        st2 = "= " + doubleToString(torque / 10, 1) + " Nm";
        // If the term list would exceed 85 characters, or there are no masses, only the total is
        // printed, on the first row.
        if (st1.length() > 85 || allZero) {
            g.drawString(st2, 40, 220 + side * 60);
        }
        else {
            g.drawString(st1, 40, 220 + side * 60);
            g.drawString(st2, 40, 240 + side * 60);
        }
    }

    // Index des Massenstabs an der Mausposition ermitteln (-1, falls keiner)
    // Alle Massenpunkte einzeln behandeln
    int number() {
        // The hit box is ±5 px horizontally and runs from 5 px above the point to the bottom of
        // that stick's stack; the first matching point wins.
        int i, xi, yi, h = 0, ret = -1;
        for (i = 0; i < 2 * n - 1; i++) {
            if (i == n - 1) continue;      // Drehpunkt ueberspringen
            xi = mp.x - l[i].x;
            yi = mp.y - l[i].y;
            if (i < n - 1) h = left[(n - 1) - i];
            if (i > n - 1) h = right[i + 1 - n];
            if (xi >= -5 && xi <= 5 && yi >= -5 && yi <= (10 * h + 5)) {
                ret = i;
                break;
            }
        }
        return ret;
    }
    
    public void mousePressed(MouseEvent e) {
       int k;
       mp.move(e.getX(), e.getY());
       pos = number();
       // Press takes one mass off the stick, if it has any; the drag starts either way.
       if (pos >= 0 && pos < n - 1) {
         // Links
         k = (n - 1) - pos;
         if (left[k] > 0) left[k]--;
       }
       if (pos > n - 1 && pos <= 2 * n - 2) {        
         k = pos + 1 - n;
         if (right[k] > 0) right[k]--;
       }
       drag = true;
       cv.repaint();       
    }

    public void mouseReleased(MouseEvent e) {
       int k;
       mp.move(e.getX(), e.getY());
       pos = number();
       if (pos >= 0 && pos < n - 1) {
         // Links
         k = (n - 1) - pos;
         // Each stick is capped at 10. A release away from any stick, or on a full stick, adds
         // nothing, so the mass taken at press is not put back.
         if (left[k] < 10) left[k]++;
       }
       if (pos > n - 1 && pos <= 2 * n-2 ) {        
         k = pos+1-n;
         if (right[k]<10) right[k]++;
       }
       drag = false;
       cv.repaint();    
    }

    public void mouseDragged(MouseEvent e) {
       // Only the position changes here; paint draws the carried mass at mp while drag is set.
       mp.move(e.getX() , e.getY());
       cv.repaint();   
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
   
    // Zeichenflaeche
    static class DrawingArea extends JPanel {
        private final Hebel owner;

        DrawingArea(Hebel aktuellesObjekt) {
            owner = aktuellesObjekt;
        }
    
        /**
         * Order matters: background, then lever (which sets the torques and points), both
         * calculation rows, the footer, and last the carried mass so it lies on top.
         */
        public void paint(Graphics g) {
            g.setFont(owner.fH);
            g.setColor(owner.BG);
            g.fillRect(0, 0, owner.width, owner.height);
            owner.lever(g);
            owner.calculation(g, 0);
            owner.calculation(g, 1);
            g.setColor (Color.blue);
            g.drawString(owner.text(5), 200, 330);
            if (owner.drag) owner.masses(g, owner.mp, 1);
        }
    }
}
