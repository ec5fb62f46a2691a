/*
 * Lists the files saved in the IM file directory and publishes them sorted by the chosen order and
 * direction. updateList reads the directory on the IO dispatcher and hands the items to
 * sortedTransferedFilesList. That method sorts on the Default dispatcher and sets filesList on the
 * main thread. The sort settings are kept both in ApplicationSettings preferences and in the
 * sortBy and sortDirection fields. saveSortOptions writes the preferences, reloads the fields from
 * them and re-sorts the list already loaded, without rereading the directory.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import com.zenlabex.univerge3c.mclib.models.chat.TransferedFileItem
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.SortDirection
import com.zenlabex.univerge3c.mclib.ui.chat.transferfiles.SortOrder
import com.zenlabex.univerge3c.mclib.utils.getDirectoryPathToImFiles
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy

/**
 * Compares only the text before the first dot, so "a.b.txt" sorts as "a" and a name with no dot
 * sorts by its whole name. Names with equal stems tie.
 */
val fileNameComparator =
    Comparator<TransferedFileItem> { v1, v2 ->
        compareValues(
            v1.fileName.substringBefore("."),
            v2.fileName.substringBefore(".")
        )
    }

// Compares the part after the first dot, or the whole name when there is no usable extension
val fileTypeComparator =
    Comparator<TransferedFileItem> { v1, v2 ->
        val type1 =
            if (v1.fileName.indexOf(".") == -1 || v1.fileName.indexOf(".") == v1.fileName.length - 1) {
                // A trailing dot counts as no extension, so "notes." compares as "notes." while
                // "a.b.txt" compares as "b.txt".
                v1.fileName
            } else {
                v1.fileName.substring(v1.fileName.indexOf(".") + 1)
            }
        val type2 = if (v2.fileName.indexOf(".") == -1 || v2.fileName.indexOf(".") == v2.fileName.length - 1) {
            v2.fileName
        } else {
            v2.fileName.substring(v2.fileName.indexOf(".") + 1)
        }
        compareValues(type1, type2)
    }

class IMFileTransferedViewModel : BaseViewModel() {

    /**
     * Read from preferences once at construction. updateSortOptions refreshes it.
     */
    internal var sortBy = ApplicationSettings.preferencesManager.sortBy
    internal var sortDirection = ApplicationSettings.preferencesManager.sortDirection
    private val _filesList: MutableLiveData<List<TransferedFileItem>> = MutableLiveData()
    val filesList: LiveData<List<TransferedFileItem>> = _filesList

    private suspend fun getFilesFromDirectory() {
        withContext(Dispatchers.IO) {
            val path = File(getDirectoryPathToImFiles())
            if (!path.exists()) {
                path.mkdir()
            }
            val files = mutableListOf<TransferedFileItem>()
            try {
                // If list() returns null, the list stays empty. A SecurityException stops the
                // scan, but the files gathered before it are still sorted and published.
                path.list()?.forEach { fileName ->
                    val filePath = "${getDirectoryPathToImFiles()}/${fileName}"
                    val fileToAdd = File(filePath)
                    if (fileToAdd.exists()) {
                        val length = fileToAdd.length()
                        val lastModified = fileToAdd.lastModified()
                        val uri = Uri.fromFile(fileToAdd)

                        val transferedItem = TransferedFileItem(
                            fileSize = length,
                            creationDate = lastModified,
                            fileName = fileName,
                            fileUri = uri,
                        )
                        files.add(transferedItem)
                    }
                }
            } catch (e: SecurityException) {
                // no filesystem permissions
            }
            sortedTransferedFilesList(files)
        }
    }

    /**
     * For empty input, the empty list is set at once on the main thread, and the sort coroutine
     * below still runs as well.
     */
    private suspend fun sortedTransferedFilesList(transferedFiles: List<TransferedFileItem>) {
        if (transferedFiles.isEmpty()) {
            withContext(Dispatchers.Main) {
                _filesList.value = emptyList()
            }
        }

        viewModelScope.launch {
            val sortedList = withContext(Dispatchers.Default) {
                when (sortBy) {
                    SortOrder.ByName -> transferedFiles.sortedWith(fileNameComparator)
                    // For type, date and size, ties are broken by the full file name. Name order
                    // has no tiebreak.
                    SortOrder.ByType -> transferedFiles.sortedWith(
                        fileTypeComparator.thenBy { it.fileName as String })

                    SortOrder.ByDate -> transferedFiles.sortedWith(compareBy<TransferedFileItem> { it.creationDate }.thenBy { it.fileName })
                    SortOrder.BySize -> transferedFiles.sortedWith(compareBy<TransferedFileItem> { it.fileSize }.thenBy { it.fileName })
                    else -> emptyList()
                }
            }

            withContext(Dispatchers.Main) {
                // Descending reverses the whole ascending result, tiebreaks included. Files c
                // (size 5), a (size 10) and b (size 10) sort ascending by size as c, a, b, and
                // descending as b, a, c.
                _filesList.value = if (sortDirection == SortDirection.Asc) {
                    sortedList
                } else {
                    sortedList.reversed()
                }
            }
        }
    }

    internal fun saveSortOptions(sortOrder: SortOrder, sortDirection: SortDirection) {
        var isSortChanged = false
        // The comparison is against the in-memory fields, so only settings that differ from them
        // are written to preferences.
        if (this.sortBy != sortOrder) {
            ApplicationSettings.preferencesManager.sortBy = sortOrder
            isSortChanged = true
        }

        if (this.sortDirection != sortDirection) {
            ApplicationSettings.preferencesManager.sortDirection = sortDirection
            isSortChanged = true
        }

        if (isSortChanged) {
            // This must come after the preference writes, because it reloads both fields from
            // preferences before the re-sort uses them.
            updateSortOptions()
            viewModelScope.launch {
                val validList = _filesList.value ?: emptyList()
                sortedTransferedFilesList(validList)
            }
        }
    }

    fun updateList() {
        viewModelScope.launch {
            getFilesFromDirectory()
        }
    }

    fun updateSortOptions() {
        sortBy = ApplicationSettings.preferencesManager.sortBy
        sortDirection = ApplicationSettings.preferencesManager.sortDirection
    }
}
