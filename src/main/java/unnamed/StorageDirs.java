package unnamed;

import java.io.File;

/**
 * Adapter exposing seven wq3 file fields through dk3's methods. The letters do not line up: a
 * returns e, b returns g, c returns f, d returns b, e returns a, f returns d and g returns c.
 */
public class StorageDirs implements dk3
{
    public final wq3 paths;
    
    public StorageDirs(final wq3 config) {
        this.paths = config;
    }
    
    @Override
    public File a() {
        return this.paths.e;
    }
    
    @Override
    public File b() {
        return this.paths.g;
    }
    
    @Override
    public File c() {
        return this.paths.f;
    }
    
    @Override
    public File d() {
        return this.paths.b;
    }
    
    @Override
    public File e() {
        return this.paths.a;
    }
    
    @Override
    public File f() {
        return this.paths.d;
    }
    
    @Override
    public File g() {
        return this.paths.c;
    }
}
