package app.recordings

import android.content.DialogInterface
import android.widget.Toast
import com.ralroren.livemicrophonemic.R
import java.io.File

/**
 * Deletes the recording at position for either adapter kind, chosen by the constructor used.
 */
class DeleteClickListener : DialogInterface.OnClickListener {
    // 0 when created for an AllRecordingsAdapter, 1 for an AudioAdapter
    val `$mode`: Int
    val `$context`: Any
    val `$position`: Int

    constructor(allRecordingAdapter: AllRecordingsAdapter, position: Int) {
        `$mode` = 0
        `$context` = allRecordingAdapter
        `$position` = position
    }

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (`$mode`) {
            0 -> {
                val adapter = `$context` as AllRecordingsAdapter
                // files must be non-null and position in range, or this throws.
                val toBeDeletedPath = adapter.files!!.get(`$position`)
                val toBeDeletedFile = File(toBeDeletedPath)
                // A path with no file behind it, or a file that can't be deleted, is skipped
                // silently: no toast and the entry stays.
                if (toBeDeletedFile.exists()) {
                    if (!toBeDeletedFile.delete()) return
                    Toast.makeText(adapter.context!!, "" + adapter.context?.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                    adapter.files!!.removeAt(`$position`)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val adapter = `$context` as AudioAdapter
                val toBeDeletedPath = adapter.files!!.get(`$position`)
                val toBeDeletedFile = File(toBeDeletedPath)
                if (toBeDeletedFile.exists()) {
                    if (!toBeDeletedFile.delete()) return
                    Toast.makeText(adapter.context!!, "" + adapter.context?.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                    adapter.files!!.removeAt(`$position`)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
    constructor(audioAdapter: AudioAdapter, position: Int) {
        `$mode` = 1
        `$context` = audioAdapter
        `$position` = position
    }

}
