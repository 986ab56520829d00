/*
 * Checks two parts of the local file code without Android. The first is DataType's mapping from a
 * file name or a number to a type. The second is MediaStoryDatabase.getFolderData, which lists a
 * folder's entries as folders with counts or as typed files.
 */
package com.bririfen.n1cloudlib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririfen.n1cloudlib.bean.LocalFileData;
import com.bririfen.n1cloudlib.bean.LocalFolderData;
import com.bririfen.n1cloudlib.bean.LocalObjectData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileDataTypeGoesByTheLastExtensionInUpperCase() {
        // Only the text after the last dot counts, in any case, so "report.final.PDF" is judged by
        // PDF.
        assertEquals(DataType.Document, DataType.getFileDataType("report.final.PDF"));
        assertEquals(DataType.Image, DataType.getFileDataType("a.jpg"));
        assertEquals(DataType.Video, DataType.getFileDataType("clip.Mp4"));
        // 3GP stands in the audio list before the video list.
        assertEquals(DataType.Audio, DataType.getFileDataType("call.3gp"));
        // A name whose only dot leads, like ".bashrc", and a name with no dot both give Unknow.
        assertEquals(DataType.Unknow, DataType.getFileDataType(".bashrc"));
        assertEquals(DataType.Unknow, DataType.getFileDataType("README"));
        assertEquals(DataType.Image, DataType.getType(3));
        // A number outside the known types, here 9, gives Unknow rather than failing.
        assertEquals(DataType.Unknow, DataType.getType(9));
    }

    @Test
    public void folderDataListsVisibleFoldersWithCountsAndTypedFiles() throws Exception {
        File root = tmp.getRoot();
        File sub = new File(root, "Music");
        sub.mkdir();
        Files.write(new File(sub, "a.mp3").toPath(), new byte[3]);
        Files.write(new File(sub, "b.mp3").toPath(), new byte[3]);
        Files.write(new File(root, "photo.png").toPath(), new byte[5]);
        // This dot-led file is the hidden one that the listing is expected to leave out.
        Files.write(new File(root, ".hidden.txt").toPath(), new byte[1]);

        List<LocalObjectData> list = MediaStoryDatabase.getFolderData(root.getAbsolutePath());
        Map<String, LocalObjectData> byName = new HashMap<>();
        for (LocalObjectData data : list) {
            byName.put(data.getName(), data);
        }
        // Two entries are expected: Music and photo.png, without .hidden.txt.
        assertEquals(2, list.size());
        assertTrue(byName.get("Music") instanceof LocalFolderData);
        // The folder's count is its two mp3 files.
        assertEquals(2, ((LocalFolderData) byName.get("Music")).getCount());
        LocalFileData photo = (LocalFileData) byName.get("photo.png");
        assertEquals(5, photo.getSize());
        assertEquals(DataType.Image, photo.getFileType());
        // A missing folder gives an empty list, not an exception.
        assertEquals(0, MediaStoryDatabase.getFolderData(new File(root, "none").getAbsolutePath()).size());
    }
}
