package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public final class FileTrimmer {

	public static final FilenameFilter DEFAULT_FILTER = new MediaFileFilter();

	/**
	 * Uses the media file filter, so other files in the folder are neither counted nor deleted.
	 */
	public static int trimFiles(File dir, int fileLimit, Comparator<File> filesSorter) {
		return trimFiles(dir, DEFAULT_FILTER, fileLimit, filesSorter);
	}

	/**
	 * Deletes files in requested folder, in sorter order, until at most fileLimit remain
	 * @param fileLimit files in folder should be less/equal fileLimit
	 * @param filesSorter auxiliary sorter, together with filesFilter and fileLimit it determines files to delete
	 * @return files left in folder
	 */
	public static int trimFiles(File dir, FilenameFilter filesFilter, int fileLimit, Comparator<File> filesSorter) {
		File[] files = dir.listFiles(filesFilter);
		// A folder that cannot be listed reports 0 files left.
		if (files == null) return 0;
		int fileCount = files.length;
		Arrays.sort(files, filesSorter);
		// Files sorted first are deleted first: 10 files with limit 7 delete the first 3 and
		// return 7.
		for (File file : files) {
			if (fileCount <= fileLimit) break;
			file.delete();
			fileCount--;
		}
		return fileCount;
	}
}
