/*
 * A small view showing one ball number, built by inflating the gula layout into itself. setActive
 * swaps the number's background between a drawable and transparent. Both setNumber overloads store
 * the position as the root view's tag and color the text with seda when it contains "?" and with
 * biela otherwise.
 */
package sk.lanrenor.dnistastia;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//  User control
public class ViewGula extends RelativeLayout {
    View rootView;
    TextView ballText;
    ImageView image;

    public ViewGula(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, so findViewById searches it
        // directly.
        rootView = inflater.inflate(R.layout.gula, this, true);
        ballText = (TextView) findViewById(R.id.ballNumber);
    }

    public void setActive(boolean val) {
        if (val) {
            ballText.setBackgroundResource(R.drawable.number);
        } else {
            ballText.setBackgroundResource(R.color.colorTransparent);
        }
    }

    public void setNumber(int val, int pos, boolean colored) {
        // The tag holds the caller's position index and replaces any earlier one.
        rootView.setTag(pos);
        String str = String.format("%d", val);
        ballText.setText(str);
        if (str.contains("?")) {
            ballText.setTextColor(ContextCompat.getColor(getContext(), R.color.seda));
        } else {
            ballText.setTextColor(ContextCompat.getColor(getContext(), R.color.biela));
        }
    }

    /**
     * This overload takes any text, so placeholders such as "?" can be shown; they switch the text
     * to the seda color.
     */
    public void setNumber(String str, int pos) {
        rootView.setTag(pos);
        ballText.setText(str);
        if (str.contains("?")) {
            ballText.setTextColor(ContextCompat.getColor(getContext(), R.color.seda));
        } else {
            ballText.setTextColor(ContextCompat.getColor(getContext(), R.color.biela));
        }
    }

}
