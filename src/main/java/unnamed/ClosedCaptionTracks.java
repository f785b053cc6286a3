/*
 * Creates one extractor track for each closed-caption format, in list order, and stores it so that
 * outputs[i] belongs to formats.get(i). Entries stay null until createOutputs runs.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * Holds outputs for used Closed Caption tracks and creates them from a set of provided formats.
 */
public final class ClosedCaptionTracks {

	public final List<Format> formats;
	public final TrackOutput[] outputs;

	public ClosedCaptionTracks(List<Format> formats) {
		this.formats = formats;
		outputs = new TrackOutput[formats.size()];
	}

	public void createOutputs(ExtractorOutput2 extractorOutput, PayloadReader.ReaderInitializer idGenerator) {
		for (int i = 0; i < outputs.length; i++) {
			// A fresh id is generated before each track, so every caption track gets its own track
			// id.
			idGenerator.generateNewId2();
			TrackOutput output = extractorOutput.track(idGenerator.getLastId(), 3);
			Format format = formats.get(i);
			String mimeType = format.i;
			// Only CEA-608 and CEA-708 mime types pass; any other type fails the argument check.
			Checks.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
					"Invalid closed caption mime type provided: " + mimeType);
			String formatId = format.a;
			// A format without its own id falls back to the id generated for this track.
			if (formatId == null) {
				formatId = idGenerator.getId();
			}
			output.format(Format.p(formatId, mimeType, null, -1,
					format.c, format.G, format.H, null, Long.MAX_VALUE, format.k));
			outputs[i] = output;
		}
	}

}
