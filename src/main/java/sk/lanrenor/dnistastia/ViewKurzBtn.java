/*
 * A compound button for one odds choice, inflated from kurz_bet and showing a type label and a
 * value. All three constructors do the same inflation and view lookups, so the view works both
 * when created in code and when declared in an XML layout. setValue fills the two labels, and
 * setActive switches the background of the kurzBack container between the active and inactive
 * drawables.
 */
package sk.lanrenor.dnistastia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewKurzBtn extends RelativeLayout {
    View rootView;
    TextView Typ;
    /**
     * Final fields must be assigned in every constructor, which is why each constructor repeats
     * the lookups.
     */
    private final TextView Hodnota;
    private final RelativeLayout Back;

    public ViewKurzBtn(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // search it directly.
        rootView = inflater.inflate(R.layout.kurz_bet, this, true);
        Back = findViewById(R.id.kurzBack);
        Typ = findViewById(R.id.kurzTyp);
        Hodnota = findViewById(R.id.kurzHodnota);
    }

    public ViewKurzBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.kurz_bet, this, true);
        Back = findViewById(R.id.kurzBack);
        Typ = findViewById(R.id.kurzTyp);
        Hodnota = findViewById(R.id.kurzHodnota);
    }

    public ViewKurzBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.kurz_bet, this, true);
        Back = findViewById(R.id.kurzBack);
        Typ = findViewById(R.id.kurzTyp);
        Hodnota = findViewById(R.id.kurzHodnota);
    }

    public void setValue(String name, String value) {
        Typ.setText(name);
        Hodnota.setText(value);
    }

    public void setActive(boolean val) {
        if (val) {
            Back.setBackgroundResource(R.drawable.kurz_back_active);
        } else {
            Back.setBackgroundResource(R.drawable.kurz_back_inactive);
        }
    }

}
