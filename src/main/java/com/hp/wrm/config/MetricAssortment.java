package com.hp.wrm.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * MetricAssortment groups together all the metric collector configurations.
 * They include metric collectors, and metrics tuned for an SLO.
 */
public class MetricAssortment extends Assortment  {
    /** Counter used to set name of collector metrics */
    private int collCounter = 0;
    /** Counter used to set name of tuner metrics */
    private int sloCounter = 0;

    /**
     * Returns name of node
     *
     * @return name of this tree node
     */
    public String toString() {
        return new String("Metrics");
    }

  /** Returns the WLM metric with the given name, or null
      if one wasn't found.
      NOT RECURSIVE -- won't search through assortments*/
    public CollectorMetricConfig getCollectorMetric (String name) {
        // Only direct children are searched, and the first match wins. A null name matches
        // nothing, so the method returns null.
        Enumeration elements = getElements();
        CollectorMetricConfig metric;
        Object temp;

        while (elements.hasMoreElements()) {
            temp = elements.nextElement();
            if (temp instanceof CollectorMetricConfig) {
                metric = (CollectorMetricConfig)temp;
                if (metric.getName().equals(name))
                    return metric;
            }
        }

        return null;
    }

  /**
   * Same rules as getCollectorMetric, but only SLOMetricConfig children are considered.
   */
  public SLOMetricConfig getSLOMetric (String name) {
        Enumeration elements = getElements();
        SLOMetricConfig metric;
        Object temp;

        while (elements.hasMoreElements()) {
            temp = elements.nextElement();
            if (temp instanceof SLOMetricConfig) {
                metric = (SLOMetricConfig)temp;
                if (metric.getName().equals(name))
                    return metric;
            }
        }

        return null;
    }


    /** Get the config text of all metrics in this assortment,
    separated by blank lines. */
    public String getConfig() {
        Enumeration elements = getElements();
        StringBuffer sb = new StringBuffer();
        Object temp;

        // The blank-line separator goes only between elements, so the result never ends with a
        // separator. An empty assortment gives an empty string.
        while (elements.hasMoreElements()) {
            temp = elements.nextElement();
            if (temp instanceof MetricConfig)
                sb.append(((MetricConfig)temp).getConfig());
            if (elements.hasMoreElements())
                sb.append("\n\n");
        }

        return sb.toString();
    }

    //-- Methods that vary depending on type of class --
    /** Get the "Add" button message */
    protected String getAddButtonText() {
        return new String("New");
    }

    /** Get the "Remove" button message */
    protected String getRemoveButtonText() {
        return new String("Remove");
    }

    /** Get the header that is used in messages to refer to this class */
    public String getMessageText() {
        return new String("metrics");
    }

    /** Get the text that opens the config of this class */
    protected String getOpeningConfigText() {
        return new String("Add a new metric or modify/remove an existing one.");
    }

    /**
      Get the standard listener used in this class
     * @return this class's add button's listener
     */
    protected ActionListener getAddButtonListener() {
        // A new dialog and new radio buttons are built on every click, so each prompt starts with
        // the first choice selected.
        return  new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            MetricConfig newMetric = null;

                            JRadioButton dataMetricBtn = new JRadioButton("Gather/tune a metric");
                            dataMetricBtn.setSelected(true);
                            JRadioButton sloMetricBtn = new JRadioButton("Tune a metric for a specific SLO");
                            ButtonGroup btnGrouper = new ButtonGroup();
                            btnGrouper.add(dataMetricBtn);
                            btnGrouper.add(sloMetricBtn);

                            Box choiceBox = new Box(BoxLayout.Y_AXIS);
                            choiceBox.add(dataMetricBtn);
                            choiceBox.add(sloMetricBtn);

                            // "OK" is option 0, which equals OK_OPTION. Cancel (1) and closing the
                            // dialog (CLOSED_OPTION) fall through without adding anything.
                            int result = JOptionPane.showOptionDialog (
                                null, // parent, centered within
                                choiceBox, // content
                                "Gather or tune a metric", //name of dialog box
                                JOptionPane.DEFAULT_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                new Object[]{"OK", "Cancel"},
                                new String ("OK") );

                            if (result == JOptionPane.OK_OPTION) {
                                if (dataMetricBtn.isSelected()) {
                                    newMetric = new CollectorMetricConfig();
                                    // Post-increment, so names run metric_0, metric_1, and so on.
                                    // The counters never go down, so removing a metric does not
                                    // free its number.
                                    newMetric.setName("metric_"+collCounter++);
                                }
                                else if (sloMetricBtn.isSelected()) {
                                    newMetric = new SLOMetricConfig();
                                    newMetric.setName("slo_metric_"+sloCounter++);
                                }
                                add(newMetric);
                                // The second argument scrolls the list so the new metric is
                                // visible and selected.
                                configurableList.setSelectedValue(newMetric, true);
                            }
                        }
                    };
    }

    /**
     * Public access to the number of data series that will be produced
     * @return number of data series (number of data metrics)
     */
    public int getDataSeriesCount()  {
        // Only CollectorMetricConfig children are counted; SLO metrics produce no data series.
        Enumeration managers = listModel.elements();
        int counter = 0;

        // Count the number of metrics in this assortment
        while (managers.hasMoreElements()) {
            if (managers.nextElement() instanceof CollectorMetricConfig)
                counter++;
        }

        return counter;
    }
}
