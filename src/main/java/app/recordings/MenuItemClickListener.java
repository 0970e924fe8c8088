/*
 * Carries out the option picked from a row's popup menu. Delete asks for confirmation and passes
 * the adapter and position to DeleteClickListener. Rename opens a dialog prefilled with the file
 * name and passes the input field to RenameClickListener. Share sends the file to another app
 * through a FileProvider content URI. Both variants run the same steps; variant picks the adapter
 * type owner is cast to and, for rename, which shared Cancel listener is used.
 */
package app.recordings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.ralroren.livemicrophonemic.R;

import util.NullChecks;

import java.io.File;
import java.util.ArrayList;

// Handles delete, rename and share of a list entry; variant 0 serves AllRecordingsAdapter, variant 1 AudioAdapter.
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 for AllRecordingsAdapter and 1 for AudioAdapter; owner must be of the matching type.
     */
    public final int variant;
    public final Object owner;
    public final int position;
    /**
     * Captured when the popup opened; share uses it, while rename reads the path from files again.
     */
    public final String audioFilePath;

    public MenuItemClickListener(AllRecordingsAdapter owner, int position, String audioFilePath) {
        this.variant = 0;
        this.owner = owner;
        this.position = position;
        this.audioFilePath = audioFilePath;
    }

    public MenuItemClickListener(AudioAdapter owner, int position, String audioFilePath) {
        this.variant = 1;
        this.owner = owner;
        this.position = position;
        this.audioFilePath = audioFilePath;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (variant) {
            case 0: {
                AllRecordingsAdapter owner = (AllRecordingsAdapter) this.owner;
                int position = this.position;
                String audioFilePath = this.audioFilePath;
                NullChecks.checkNotNullParameter(owner, "this$0");
                NullChecks.checkNotNullParameter(audioFilePath, "$audio_file_path");
                // Ids other than delete, rename and share do nothing and still return false.
                switch (item.getItemId()) {
                    case R.id.delete: {
                        // DeleteClickListener receives the adapter and position, not the path.
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you Sure to Delete this File ?");
                        builder.setPositiveButton("Yes", new DeleteClickListener(owner, position));
                        // A null listener for No leaves that button with only the dialog's own
                        // dismissal.
                        builder.setNegativeButton("No", null);
                        builder.show();
                        break;
                    }
                    case R.id.rename: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setTitle("Update");
                        builder.setMessage("Do you want to Update the File ?");
                        EditText input = new EditText(owner.context);
                        input.setInputType(16384);
                        ArrayList<String> files = owner.files;
                        NullChecks.checkNotNull(files);
                        Object enclosingPathObj = files.get(position);
                        NullChecks.checkNotNullExpressionValue(enclosingPathObj, "audio_file_list!![position]");
                        String enclosingPath = (String) enclosingPathObj;
                        // Only the name part is used for the prefill; for "/rec/take.1.mp3" the
                        // name is "take.1.mp3".
                        File file = new File(enclosingPath);
                        String fileName = file.getName();
                        NullChecks.checkNotNullExpressionValue(fileName, "fileName");
                        // Strip the extension unless the name starts with the dot
                        if (fileName.indexOf(".") > 0) {
                            // Cutting at the last dot keeps inner dots, so "take.1.mp3" becomes
                            // "take.1"; ".nomedia" has its first dot at 0 and is kept whole.
                            int lastDotIndex = fileName.lastIndexOf(".");
                            String nameWithExt = fileName.substring(0, lastDotIndex);
                            NullChecks.checkNotNullExpressionValue(nameWithExt, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                            fileName = nameWithExt;
                        }
                        // The extension comes from the full path after its last dot, so
                        // "/rec/take.1.mp3" gives "mp3" to RenameClickListener while the user
                        // edits only the name.
                        int lastDotIndex2 = enclosingPath.lastIndexOf(".");
                        String extension = enclosingPath.substring(lastDotIndex2 + 1);
                        NullChecks.checkNotNullExpressionValue(extension, "(this as java.lang.String).substring(startIndex)");
                        input.setText(fileName);
                        builder.setView(input);
                        builder.setCancelable(true);
                        // The EditText itself is passed, not its text, because the new name is
                        // only known once the user presses Update.
                        builder.setPositiveButton("Update", new RenameClickListener(input, owner, position, extension));
                        builder.setNegativeButton("Cancel", CancelClickListener.instance);
                        // Built with create rather than builder.show so the code keeps a reference
                        // and can change the window background after showing it.
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        NullChecks.checkNotNull(window);
                        window.setBackgroundDrawableResource(android.R.color.white);
                        break;
                    }
                    case R.id.share: {
                        // The file goes out as a content URI of the app's FileProvider that the
                        // receiving app may read; the chooser lets the user pick that app.
                        Uri audio_uri = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".provider", new File(audioFilePath));
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("audio/*");
                        // Without this read grant, the receiving app could not open the content
                        // URI.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra("android.intent.extra.SUBJECT", "Share File");
                        share.putExtra("android.intent.extra.STREAM", audio_uri);
                        Context item2 = owner.context;
                        NullChecks.checkNotNull(item2);
                        item2.startActivity(Intent.createChooser(share, "share:"));
                        break;
                    }
                }
                // Returning false tells the PopupMenu that the click was not handled, even after
                // an action ran.
                return false;
            }
            // Same steps as variant 0, for AudioAdapter; any variant other than 0 lands here.
            default: {
                AudioAdapter owner = (AudioAdapter) this.owner;
                int position = this.position;
                String audioFilePath = this.audioFilePath;
                NullChecks.checkNotNullParameter(owner, "this$0");
                NullChecks.checkNotNullParameter(audioFilePath, "$audio_file_path");
                switch (item.getItemId()) {
                    case R.id.delete: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you Sure to Delete this File ?");
                        builder.setPositiveButton("Yes", new DeleteClickListener(owner, position));
                        builder.setNegativeButton("No", null);
                        builder.show();
                        break;
                    }
                    case R.id.rename: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setTitle("Update");
                        builder.setMessage("Do you want to Update the File ?");
                        EditText input = new EditText(owner.context);
                        input.setInputType(16384);
                        ArrayList<String> files = owner.files;
                        NullChecks.checkNotNull(files);
                        Object enclosingPathObj = files.get(position);
                        NullChecks.checkNotNullExpressionValue(enclosingPathObj, "audio_file_list!![position]");
                        String enclosingPath = (String) enclosingPathObj;
                        File file = new File(enclosingPath);
                        String fileName = file.getName();
                        NullChecks.checkNotNullExpressionValue(fileName, "fileName");
                        // Strip the extension unless the name starts with the dot
                        if (fileName.indexOf(".") > 0) {
                            int lastDotIndex = fileName.lastIndexOf(".");
                            String nameWithExt = fileName.substring(0, lastDotIndex);
                            NullChecks.checkNotNullExpressionValue(nameWithExt, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                            fileName = nameWithExt;
                        }
                        // The prefill and the extension follow the same rules as in variant 0.
                        int lastDotIndex2 = enclosingPath.lastIndexOf(".");
                        String extension = enclosingPath.substring(lastDotIndex2 + 1);
                        NullChecks.checkNotNullExpressionValue(extension, "(this as java.lang.String).substring(startIndex)");
                        input.setText(fileName);
                        builder.setView(input);
                        builder.setCancelable(true);
                        builder.setPositiveButton("Update", new RenameClickListener(input, owner, position, extension));
                        // The only difference in this branch: DismissClickListener instead of
                        // CancelClickListener, and both of them cancel the dialog.
                        builder.setNegativeButton("Cancel", DismissClickListener.instance);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        NullChecks.checkNotNull(window);
                        window.setBackgroundDrawableResource(android.R.color.white);
                        break;
                    }
                    case R.id.share: {
                        // The authority is the package name plus ".provider"; it must name a
                        // FileProvider whose paths cover this file, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri audio_uri = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".provider", new File(audioFilePath));
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("audio/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra("android.intent.extra.SUBJECT", "Share File");
                        share.putExtra("android.intent.extra.STREAM", audio_uri);
                        Context item2 = owner.context;
                        NullChecks.checkNotNull(item2);
                        item2.startActivity(Intent.createChooser(share, "share:"));
                        break;
                    }
                }
                return false;
            }
        }
    }
}
