/*
 * Empty Swing panel with a black line border and a BorderLayout, into which callers can add
 * components.
 */
package talrerel.infogain;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Graph extends JPanel {

    public Graph() {
        initComponents();
    }

    private void initComponents() {
        setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        setLayout(new BorderLayout());
    }

}
