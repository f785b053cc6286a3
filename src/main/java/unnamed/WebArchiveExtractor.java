/*
 * Turns a downloaded page file into a stream of TaskEntry progress reports, gunzipping it first
 * when its path ends in a compressed web-archive suffix. createSource returns a single completed
 * entry for a plain file, or an error for multi-level compression unless that is allowed.
 * Otherwise it returns an observable that runs extractArchive. extractArchive strips one layer per
 * pass into a new file and reports progress for each layer. It then moves a .metadata sidecar and
 * deletes the fetched file. A shared CancellationToken is checked before each layer and before
 * finishing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Helper class for using packed web archives.
 */
public class WebArchiveExtractor {

	public static final ArchiveSuffixes suffixes = new ArchiveSuffixes();
	/**
	 * Stripping either suffix swaps it for the plain extension: page.gzip.webarchivexml becomes
	 * page.webarchivexml and page.mht.gzip becomes page.mht.
	 */
	public static final String webArchiveSuffix = ".gzip.webarchivexml";
	public static final String mhtSuffix = ".mht.gzip";

	/**
	 * Creates a source which extracts a web archive if it is compressed.
	 *
	 * @param allowMultiLevel Pass {@code true} to not throw exception when multiple levels of
	 * compression is used.
	 */
	public static BaseViewHolder2<TaskEntry> createSource(final PageSource pageSource, boolean allowMultiLevel,
	                                      final CancellationToken cancellationToken) {
		final File fetchedFile = new File(pageSource.getFilePath());
		String compressedPath = fetchedFile.getPath();
		boolean compressed = compressedPath.endsWith(mhtSuffix)
			|| compressedPath.endsWith(webArchiveSuffix);
		if (!compressed) {
			FileWithFlag pageData = new FileWithFlag(fetchedFile, false);
			TaskEntry entry = new TaskEntry(pageSource, TaskEntry.TaskState.COMPLETED, 1.0f, pageData);
			ObjectHelper.requireNonNull(entry, "item is null");
			return new ObservableJust<>(entry);
		}
		// Counts ".gzip" anywhere in the path, so "a.mht.gzip" gives 1; a count above 1 is
		// rejected unless allowMultiLevel is set.
		final int compressionLevel = AppUtils2.countOccurrences(".gzip", compressedPath);
		if (compressionLevel > 1 && !allowMultiLevel) {
			CompressionLevelException error = new CompressionLevelException(
				"Multiple level of compression", compressionLevel);
			ObjectHelper.requireNonNull(error, "exception is null");
			Functions.JustValue<CompressionLevelException> errorSupplier = new Functions.JustValue<>(error);
			ObjectHelper.requireNonNull(errorSupplier, "errorSupplier is null");
			return new ErrorFlowable<>(errorSupplier);
		}
		// The work is wrapped in an emitter source, and extractArchive receives whatever emitter
		// it is handed.
		EmitterSource<TaskEntry> source = it -> WebArchiveExtractor.extractArchive(pageSource,
				compressedPath, fetchedFile, compressionLevel, cancellationToken, it);
		ObjectHelper.requireNonNull(source, "source is null");
		return new EmitterObservable<>(source);
	}

	public static void extractArchive(
		final PageSource pageSource,
		String compressedPath,
		final File fetchedFile,
		final int compressionLevel,
		final CancellationToken cancellationToken,
		final TypedHolder<TaskEntry> emitter) throws Exception {

		final String originalPath = compressedPath;
		File decompressedFile = fetchedFile;
		// The emitter must be an EmitterObservable.CreateEmitter, as createSource supplies, or
		// this cast fails.
		EmitterObservable.CreateEmitter createEmitter = (EmitterObservable.CreateEmitter) emitter;
		// A zero-progress entry goes out before any file work starts.
		createEmitter.onNext(new TaskEntry(pageSource, TaskEntry.TaskState.IN_PROGRESS, 0, null));

		int levelsLeft = compressionLevel;
		int levelsDone = 0;
		while (levelsLeft > 0) {

			// The fetched file never goes in this list, so a cancel before the first layer leaves
			// the download in place; later the list holds the previous layer's output.
			List<File> cancellationFiles = new ArrayList<File>(1);
			if (decompressedFile != fetchedFile) {
				// Cancellation should delete the decompressed file if exists
				cancellationFiles.add(decompressedFile);
			}
			if (deleteFilesIfCancelled(cancellationToken, emitter, cancellationFiles)) {
				return;
			}

			if (compressedPath.endsWith(mhtSuffix)) {
				compressedPath = compressedPath.substring(0,
					compressedPath.length() - mhtSuffix.length()) + ".mht";
			} else if (compressedPath.endsWith(webArchiveSuffix)) {
				compressedPath = compressedPath.substring(0,
					compressedPath.length() - webArchiveSuffix.length()) + ".webarchivexml";
			} else {
				throw new IllegalArgumentException(
					"Cannot extract uncompressed web archive path");
			}
			// The first layer reads the fetched file, which is kept until the end; later inputs
			// are intermediate files deleted once decoded.
			boolean deleteCompressed = levelsDone != 0;
			byte[] gzipBuffer = null;
			GZIPInputStream ginz = null;
			FileInputStream fis = null;
			FileOutputStream fos = null;
			File newDecompressedFile = null;
			try {
				newDecompressedFile = new File(compressedPath);
				fos = new FileOutputStream(newDecompressedFile);
				// The same 8 KiB buffer sizes the GZIP input buffer and each copy chunk.
				gzipBuffer = new byte[8192];
				fis = new FileInputStream(decompressedFile);
				ginz = new GZIPInputStream(fis, gzipBuffer.length);
				int read;
				while ((read = ginz.read(gzipBuffer)) > 0) {
					fos.write(gzipBuffer, 0, read);
				}
				// Streams are closed and set to null on success, so the finally block closes only
				// those left open by an exception.
				ginz.close(); ginz = null;
				fis.close(); fis = null;
				fos.close(); fos = null;

				if (deleteCompressed) {
					decompressedFile.delete();
				}
				decompressedFile = newDecompressedFile;
				newDecompressedFile = null;
				levelsDone += 1;
				// The remaining levels are recounted from the new path rather than decremented.
				levelsLeft = AppUtils2.countOccurrences(".gzip", compressedPath);
				// Progress is levels done over the initial count; with one level it goes from 0
				// straight to 1.0.
				TaskEntry report = new TaskEntry(
					pageSource,
					TaskEntry.TaskState.IN_PROGRESS,
					(float) levelsDone / compressionLevel,
					null);
				createEmitter.onNext(report);
			} finally {
				if (ginz != null) {
					try {
						ginz.close();
					} catch (IOException e) {
						// Nothing to do
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						// Nothing to do
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						// Nothing to do
					}
				}
			}
		}

		// Move auxiliary file too
		String oldMetadataPath = originalPath + ".metadata";
		// The sidecar follows the archive, so a.mht.gzip.metadata moves to a.mht.metadata.
		String newMetadataPath = compressedPath + ".metadata";
		File metadataFile = new File(oldMetadataPath);
		boolean metadataCopied = false;
		// On a cancel at this point, the decompressed result and any moved sidecar are deleted.
		List<File> cancellationFiles = new ArrayList<File>(2);
		cancellationFiles.add(decompressedFile);
		if (metadataFile.exists()) {
			File dstMetadata = new File(newMetadataPath);
			metadataCopied = FileNameUtils.moveFile(metadataFile, dstMetadata);
			cancellationFiles.add(dstMetadata);
		}
		if (deleteFilesIfCancelled(cancellationToken, emitter, cancellationFiles)) {
			return;
		}
		// The fetched file is deleted only after an uncancelled extraction, and the old sidecar
		// only if moveFile reported success.
		fetchedFile.delete();
		if (metadataCopied) {
			metadataFile.delete();
		}
		// The flag is true here, unlike the false used for an uncompressed file in createSource.
		FileWithFlag pageData = new FileWithFlag(decompressedFile, true);
		createEmitter.onNext(new TaskEntry(pageSource, TaskEntry.TaskState.COMPLETED, 1f, pageData));
		// Completes and disposes the emitter unless it is already disposed; dispose runs even if
		// onComplete throws.
		if (!createEmitter.isDisposed()) {
			try {
				createEmitter.downstream.onComplete();
			} finally {
				DisposableHelper.dispose(createEmitter);
			}
		}
	}

	/**
	 * Reads the flag under the token's lock. On a cancel it deletes the given files outside the
	 * lock, emits WrappedException5 as an error and returns true so the caller stops at once.
	 */
	public static boolean deleteFilesIfCancelled(CancellationToken cancellationToken,
												  TypedHolder<TaskEntry> emitter,
												  List<File> filesToDel) {
		boolean cancelled;
		synchronized (cancellationToken.lock) {
			cancelled = cancellationToken.cancelled;
		}
		if (cancelled) {
			for (File f : filesToDel) {
				f.delete();
			}
			((EmitterObservable.CreateEmitter) emitter).onError(new WrappedException5());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shared between the caller and the extractor; cancelled should be written while holding lock
	 * so the synchronized read here sees it.
	 */
	public static class CancellationToken {

		public boolean cancelled;
		public final Object lock = new Object();
	}
}
