/*
 * API client for ContextApis.API with no options, mapping errors through ApiExceptionMapper.
 */
package unnamed;

import android.content.Context;

public final class ContextClient extends ApiClient<ApiDescriptor.Options.NoOptions> implements ContextService {
  public ContextClient(Context context) {
    super(context, ContextApis.API, null, new ApiExceptionMapper());
  }
}
