#!/usr/bin/env python3
"""Makes the AARs' res readable for Debian's aapt (run by build/prepare.sh on target/aars/*/res):
<id name=".."/> becomes <item type="id" name=".."/>, and references to framework attributes newer
than the framework-res.apk that aapt compiles against are dropped."""
import glob, re, subprocess, sys

framework, roots = sys.argv[1], sys.argv[2:]
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"android:attr/([A-Za-z0-9_]+)", dump))

def drop_unknown(m):
    return "" if m.group(2) not in known else m.group(0)

for root in roots:
    for f in glob.glob(root + "/values*/*.xml"):
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'(<attr name="android:([A-Za-z0-9_]+)"\s*/>)', drop_unknown, t)
        t = re.sub(r'(<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>)', drop_unknown, t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
