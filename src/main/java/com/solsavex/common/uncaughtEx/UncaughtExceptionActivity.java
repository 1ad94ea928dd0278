/*
 * Reads the crashed exception, home activity class and report address from the launching intent,
 * then builds its whole screen in code: title, message, a scrollable selectable stack trace and
 * two buttons. The same stack trace text feeds both the visible trace and the e-mail body. Restart
 * replaces the task with the home activity, so nothing from the crashed stack remains.
 */
package com.solsavex.common.uncaughtEx;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.next.atextxt.R;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash screen opened by CrashHandler in a fresh process after an uncaught exception. It shows
 * what happened and offers to e-mail the error report (extra emailAddressToExtra) and to restart
 * the app at its home activity (extra homeActivityExtra). The exception comes in exceptionKey.
 */
public class UncaughtExceptionActivity extends AppCompatActivity {

    public Throwable exception;
    public Class<?> homeActivity;
    public String emailAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both Throwable and Class objects are Serializable, so they travel as serializable
        // extras.
        exception = (Throwable) intent.getSerializableExtra("exceptionKey");
        homeActivity = (Class<?>) intent.getSerializableExtra("homeActivityExtra");
        emailAddress = intent.getStringExtra("emailAddressToExtra");
        // The extras must be read first, since buildContent renders the stack trace from the
        // exception field.
        setContentView(buildContent());
    }

    public final LinearLayout buildContent() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(R.string.crash_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title);

        TextView message = new TextView(this);
        message.setText(R.string.crash_message);
        message.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(message);

        ScrollView scrollView = new ScrollView(this);
        TextView trace = new TextView(this);
        trace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        trace.setText(getStackTrace());
        trace.setTextIsSelectable(true);
        scrollView.addView(trace);
        // Height 0 with weight 1 makes the trace take all space left over, so the buttons stay on
        // screen however long the trace is.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button sendButton = new Button(this);
        sendButton.setText(R.string.crash_send_report);
        sendButton.setOnClickListener(v -> sendReport());
        root.addView(sendButton);

        Button restartButton = new Button(this);
        restartButton.setText(R.string.crash_restart);
        restartButton.setOnClickListener(v -> restart());
        root.addView(restartButton);
        return root;
    }

    public final String getStackTrace() {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes the chain of causes, so the report includes every nested
        // exception.
        exception.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public final void sendReport() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // EXTRA_EMAIL takes an array of recipients, here only the configured address.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.crash_report_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getStackTrace());
        // The chooser lets the user pick among the apps that accept the send intent.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.gen_choose_email_client)));
    }

    /** Opens the home activity as the root of a new task and closes this screen. */
    public final void restart() {
        // makeRestartActivityTask launches the home activity as the root of a new task and clears
        // any existing task for it.
        startActivity(Intent.makeRestartActivityTask(new ComponentName(this, homeActivity)));
        finish();
    }

    public final int dp(int value) {
        // The result is truncated to whole pixels: 16 dp at density 2.5 gives 40.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
