/*
 * Static builders for the Slovak info texts, each made as a SpannableStringBuilder in which some
 * phrases are tappable MyTouchableSpan ranges. Each builder appends a phrase and then at once
 * spans the range from length minus phrase length to length, so the range always covers the text
 * just added. Taps open web pages through openUrl, start RegisterActivity for a result, or switch
 * MainActivity menus. Every builder installs a new LinkTouchMovementMethod, which highlights the
 * pressed span and fires its click only when the finger lifts over that same span.
 */
package sk.lanrenor.dnistastia.Helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import sk.lanrenor.dnistastia.ConfigData.ConfigData;
import sk.lanrenor.dnistastia.MainActivity;
import sk.lanrenor.dnistastia.R;
import sk.lanrenor.dnistastia.RegisterActivity;
import sk.lanrenor.dnistastia.StavkyConfig;

public class CustomText {

	/**
	 * hra picks the opening sentence and the caller's span is put on the fixed tail phrase. For
	 * LOTO the text reads "Vyber si 6 rôznych čísel od 1 do 49, alebo si zapni náhodný a opakovaný
	 * tip." with only the last phrase tappable. An unknown code adds no opening, so the text
	 * starts with the lower-case tail.
	 */
	public static void setInfo(TextView view, int hra, MyTouchableSpan mts) {
		SpannableStringBuilder text = new SpannableStringBuilder();

		if (hra == StavkyConfig.LOTO)
			text.append("Vyber si 6 rôznych čísel od 1 do 49, alebo si ");
		if (hra == StavkyConfig.EJ)
			text.append("Vyber si 5 rôznych čísel od 1 do 50, alebo si ");
		if (hra == StavkyConfig.EM)
			text.append("Vyber si 7 rôznych čísel od 1 do 33, alebo si ");
		if (hra == StavkyConfig.LOTO535)
			text.append("Vyber si 5 rôznych čísel od 1 do 35, alebo si ");
		if (hra == StavkyConfig.KENO10)
			text.append("Vyber si zvolený počet čísel od 1 do 80, alebo si ");

		text.append("zapni náhodný a\u00a0opakovaný tip");
		// The non-breaking space keeps "a" on the same line as the next word; it counts as one
		// character, so it does not upset the length arithmetic.
		text.setSpan(mts, text.length() - "zapni náhodný a\u00a0opakovaný tip".length(), text.length(), 0);

		text.append(".");

		// Without a movement method the TextView would not send touches to the spans. The
		// SPANNABLE buffer type gives the movement method a Spannable, which its Selection calls
		// need.
		view.setMovementMethod(new LinkTouchMovementMethod());
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	public static void setInfoReg(TextView view, final MainActivity activity) {
		SpannableStringBuilder text = new SpannableStringBuilder();

		text.append("Pred podaním stávky musí byť tvoje mobilné číslo registrované. ");
		text.append("Registrovať");

		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {

				// With a null activity the link is drawn but does nothing.
				if (activity == null)
					return;

				Intent intent = new Intent(activity, RegisterActivity.class);
				// The activity receives REGISTER_ACTIVITY in onActivityResult for this registration.
				activity.startActivityForResult(intent, MainActivity.REGISTER_ACTIVITY);
			}
		}, text.length() - "Registrovať".length(), text.length(), 0);
		// The bold span covers exactly the same range as the tappable span.
		text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.length() - "Registrovať".length(), text.length(), 0);

		view.setMovementMethod(new LinkTouchMovementMethod());
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	/**
	 * A null context returns without doing anything. Otherwise the URL is handed to whatever app
	 * handles ACTION_VIEW for it.
	 */
	public static void openUrl(String url, FragmentActivity context) {
		if (context == null)
			return;

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}

	public static void setInfoVklady(TextView view, int hra, ConfigData config, final MainActivity activity) {
		SpannableStringBuilder text = new SpannableStringBuilder();

		text.append("Viac informácií o hre nájdeš v ");
		// This default is overwritten in every branch below. SMSZREB and the fallback share this
		// caption but open different pages.
		String caption = "Hernom pláne";
		MyTouchableSpan linkTouch = null;

		if (hra == StavkyConfig.SMSZREB) {
			caption = "Hernom pláne";

			linkTouch = new MyTouchableSpan() {
				@Override
				public void onClick(View widget) {
					CustomText.openUrl("https://portal.example/herny-plan-sms-zreb", activity);
				}
			};
		} else if (hra == StavkyConfig.KS) {
			caption = "Hernom pláne kurzových stávok";

			linkTouch = new MyTouchableSpan() {
				@Override
				public void onClick(View widget) {
					CustomText.openUrl("https://portal.example/herny-plan-kurzove-stavky", activity);
				}
			};
		} else {
			// Every other code, including the lotteries, links to the number-lottery plan.
			caption = "Hernom pláne";

			linkTouch = new MyTouchableSpan() {
				@Override
				public void onClick(View widget) {
					CustomText.openUrl("https://portal.example/herny-plan-ciselne-loterie", activity);
				}
			};
		}

		text.append(caption);
		// The span covers only the caption; the ". " that follows is plain text.
		text.setSpan(linkTouch, text.length() - caption.length(), text.length(), 0);

		text.append(". ");

		// Stake text is added only for the number lotteries. KS and SMSZREB get the link sentence alone.
		if (config != null) {
			// When config is given, config.hry must be non-null. Codes with no matching line, such
			// as KS and SMSZREB, add no stake text.
			if (hra == StavkyConfig.LOTO)
				text.append(config.hry.loto_vklad);
			if (hra == StavkyConfig.EJ)
				text.append(config.hry.ej_vklad);
			if (hra == StavkyConfig.EM)
				text.append(config.hry.em_vklad);
			if (hra == StavkyConfig.LOTO535)
				text.append(config.hry.loto5z35_vklad);
			if (hra == StavkyConfig.KENO10)
				text.append(config.hry.keno10_vklad);
		}

		view.setMovementMethod(new LinkTouchMovementMethod());
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Codes with no match leave the button text as it was.
	 */
	public static void setPodajBtn(TextView view, int hra) {
		if (hra == StavkyConfig.LOTO)
			view.setText("PODAJ LOTO");
		if (hra == StavkyConfig.EJ)
			view.setText("PODAJ EUROJACKPOT");
		if (hra == StavkyConfig.EM)
			view.setText("PODAJ EUROMILIÓNY");
		if (hra == StavkyConfig.LOTO535)
			view.setText("PODAJ LOTO 5 z 35");
		if (hra == StavkyConfig.KENO10)
			view.setText("PODAJ KENO 10");
	}

	public static void setInfoTipos(TextView view, final RegisterActivity activity) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		// Gives a one-link sentence with the link between plain text and a final period.
		text.append("Herné plány a príslušné Všeobecné obchodné podmienky nájdete na ");

		text.append("www.operator.example");
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				CustomText.openUrl("https://www.operator.example/", activity);
			}
		}, text.length() - "www.operator.example".length(), text.length(), 0);
		// A NORMAL style span does not change how the text looks.
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - "www.operator.example".length(), text.length(), 0);

		view.setMovementMethod(new LinkTouchMovementMethod());

		// The period is appended after the movement method is set; that order makes no difference,
		// because the text reaches the view only at setText.
		text.append(".");
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Builds three tappable lines, one per game plan, separated by line breaks from Html.fromHtml.
	 * Each span's start is computed after its own append, so the breaks before it do not shift it.
	 */
	public static void setInfoPlany(TextView view, final RegisterActivity activity) {
		SpannableStringBuilder text = new SpannableStringBuilder();

		String item = "Herný plán číselných lotérií";
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				CustomText.openUrl("https://portal.example/herny-plan-ciselne-loterie", activity);
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		text.append(Html.fromHtml("<br>"));

		item = "Herný plán kurzových stávok";
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				CustomText.openUrl("https://portal.example/herny-plan-kurzove-stavky", activity);
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		text.append(Html.fromHtml("<br>"));

		item = "Herný plán elektronických okamžitých lotérií cez SMS";
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				CustomText.openUrl("https://portal.example/herny-plan-sms-zreb", activity);
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		view.setMovementMethod(new LinkTouchMovementMethod());
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Alternates HTML-converted plain segments with three links that call activity.onMenuClicked
	 * with menu ids, then ends with a blank tap area. These spans use activity directly, so it
	 * must be non-null by the time a link is tapped.
	 */
	public static void setInfoOsluzbe(TextView view, final MainActivity activity) {
		SpannableStringBuilder text = new SpannableStringBuilder();

		String item = "Portál Zlatá karta ti prináša na jednom mieste najobľúbenejšie hry spoločnosti Vzorová firma, a. s. ako aj úplnú novinku - ";
		// The first segment has no markup, so it is appended raw; later segments with <br> or
		// &nbsp; go through Html.fromHtml to become line breaks and non-breaking spaces.
		text.append(item);

		item = "SMS Žreb Šťastie";
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				activity.onMenuClicked(R.id.nav_smszreb);
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		item = ".<br><br>Ak chceš hrať napríklad obľúbený ";
		text.append(Html.fromHtml(item));

		item = "EUROJACKPOT";
		// Link words are appended raw, not through fromHtml, so each span's length arithmetic uses
		// the exact phrase length.
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				activity.onMenuClicked(R.id.nav_ej);
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		item = ", stačí ti pár klikov. Natipuješ čísla a len potvrdíš odoslanie predpripravenej SMS, ktorou tip aj zaplatíš.<br><br>Po žrebovaní si následne ";
		text.append(Html.fromHtml(item));

		item = "jednoducho overíš";
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				activity.onMenuClicked(R.id.nav_vyhra);
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		item = "&nbsp;či si vyhral a v prípade výhry ti ju vyplatíme na zadaný účet. Tipovanie ešte nikdy nebolo také jednoduché.<br>Cenu za podanie tipu a stávky určuje prevádzkovateľ služby.<br><br>Portál Zlatá karta prevádzkuje spoločnosť Vzorová firma,&nbsp;a.&nbsp;s.<br><br><b>Kontakt</b><br>Vzorová firma,&nbsp;a.&nbsp;s.<br>Ukážková ulica 1<br>P. O. Box 1<br>000 00 Mesto<br><br>INFOLINKA: 00000, 00001 (z celej SR)<br>";
		text.append(Html.fromHtml(item));

		// invisible tap area: shows the push token and copies it to the clipboard
		item = "                  ";
		// The blank string gives a tappable area that shows no text, and the span range is sized
		// by its length.
		text.append(item);
		text.setSpan(new MyTouchableSpan() {
			@Override
			public void onClick(View widget) {
				// Any exception from the token lookup, the warning or the clipboard is swallowed,
				// so a tap never crashes the view; the steps after the failing one are skipped.
				try {
					String fb_id = FirebaseInstanceId.getInstance().getToken();
					activity.showWarning(fb_id);

					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("ID", fb_id);
					clipboard.setPrimaryClip(clip);
				} catch (Exception ex) {
				}
			}
		}, text.length() - item.length(), text.length(), 0);
		text.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), text.length() - item.length(), text.length(), 0);

		view.setMovementMethod(new LinkTouchMovementMethod());
		view.setText(text, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Each setter creates its own instance, so mPressedSpan holds the press state of a single
	 * TextView.
	 */
	private static class LinkTouchMovementMethod extends LinkMovementMethod {
		private MyTouchableSpan mPressedSpan;

		@Override
		public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
			// On touch down, the span under the finger is marked pressed, which switches its
			// background, and its range is selected.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mPressedSpan = getPressedSpan(textView, spannable, event);
				if (mPressedSpan != null) {
					mPressedSpan.setPressed(true);
					Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				MyTouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
				// Moving off the pressed span, onto another span or onto plain text, cancels the
				// press. Moving back does not restore it, because mPressedSpan is already null.
				if (mPressedSpan != null && touchedSpan != mPressedSpan) {
					mPressedSpan.setPressed(false);
					mPressedSpan = null;
					Selection.removeSelection(spannable);
				}
			} else {
				// Up, cancel and other actions reach this branch. Only while a press is active is
				// the event passed on to LinkMovementMethod, which on ACTION_UP calls onClick of
				// the span under the finger.
				if (mPressedSpan != null) {
					mPressedSpan.setPressed(false);
					super.onTouchEvent(textView, spannable, event);
				}
				mPressedSpan = null;
				Selection.removeSelection(spannable);
			}
			// Every event is consumed, even one outside any span, so the superclass handling runs
			// only for a span that is still pressed.
			return true;
		}

		/**
		 * Turns the touch point into layout coordinates by subtracting the total padding and
		 * adding the scroll. For example, x=120 with 20 padding and no scroll gives 100. It then
		 * maps the point to a line and a character offset, and returns the first MyTouchableSpan
		 * at that offset, or null. Because the query is a single offset, a span that starts or
		 * ends exactly there also matches.
		 */
		private MyTouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= textView.getTotalPaddingLeft();
			y -= textView.getTotalPaddingTop();

			x += textView.getScrollX();
			y += textView.getScrollY();

			Layout layout = textView.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			MyTouchableSpan[] spans = spannable.getSpans(off, off, MyTouchableSpan.class);
			MyTouchableSpan touchedSpan = null;
			if (spans.length > 0) {
				touchedSpan = spans[0];
			}
			return touchedSpan;
		}
	}
}
