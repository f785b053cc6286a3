/*
 * Callback interface for a transfer's start, progress, result, finish and failure with buffered
 * data.
 */
package unnamed;

public interface TransferListener {

  void onFailure(ParsableByteArray buffer) throws ParserException;

  void onStart();

  void onFinish();

  void onResult(ExtractorOutput2 extractorOutput,
      PayloadReader.ReaderInitializer initializer);

  void onProgress(long progress, int max);
}
