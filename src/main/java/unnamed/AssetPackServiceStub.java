/*
 * Abstract binder stub registered under the asset module service descriptor, with a static
 * converter from an IBinder to AssetModuleService.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetPackServiceStub extends BinderStub implements AssetModuleService
{
    protected AssetPackServiceStub()
    {
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    public static AssetModuleService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
        // A binder living in this process hands back its local object directly; any other binder
        // gets wrapped in an AssetModuleServiceProxy.
        if (queryLocalInterface instanceof AssetModuleService) {
            return (AssetModuleService) queryLocalInterface;
        }
        return new AssetModuleServiceProxy(binder);
    }
}
