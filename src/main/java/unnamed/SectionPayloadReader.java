package unnamed;

/**
 * Parses section data.
 */
public interface SectionPayloadReader {

  /**
   * Initializes the reader for a new section payload.
   *
   * @param timestampAdjuster The timestamp source for the reader.
   * @param extractorOutput The {@link ExtractorOutput2} that receives the parsed data.
   * @param idGenerator A {@link PayloadReader.ReaderInitializer} for the reader's streams.
   */
  void init(SeekTimestamp timestampAdjuster, ExtractorOutput2 extractorOutput,
               PayloadReader.ReaderInitializer idGenerator);

  /**
   * Consumes the section payload.
   * @param data The section data
   */
  void onSampleData(ParsableByteArray data);

}
