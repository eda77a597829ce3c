/*
 * Builds intents that hand work to other apps and starts them from the given context. The email
 * and share methods wrap their intent in a chooser so the user picks the target app.
 * playStoreIntent tries the store app first and falls back to a web address.
 */
package zalnolix.expensemanager.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that leave the app: email, share and the store page.
 */
public class CommonIntent {
    private static final String CONTACT_EMAIL = "support@expensetracker.example";

    /**
     * Offers the file at path as an email attachment.
     */
    public static void sendEmail(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, new File(path).getName());
        // Uri.fromFile gives a file URI for the raw path, and the subject is only the file's name
        // without its directories.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Send email"));
    }

    /**
     * Contact Us.
     */
    public static void sendEmail(Context context) {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CONTACT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Expense Manager");
        context.startActivity(Intent.createChooser(intent, "Contact Us"));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from getPackageName, so it always points at the running app's own
        // store entry.
        intent.putExtra(Intent.EXTRA_TEXT, "Track your income and expenses: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void playStoreIntent(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app handles market URIs, startActivity throws ActivityNotFoundException and
            // the same page is opened through an https URL instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
