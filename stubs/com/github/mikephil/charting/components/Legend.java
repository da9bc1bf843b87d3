// Stand-in for the chart library (renderer stand-in: no gestures, animation or axis labels).
package com.github.mikephil.charting.components;

/** Legend settings: the form drawn before each label and the label size in dp. */
public class Legend {
    public enum LegendForm {
        LINE
    }

    private LegendForm form = LegendForm.LINE;
    private float textSize = 10f;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
