#!/usr/bin/env python3
"""Makes the AARs' res readable for Debian's aapt (run by build/prepare.sh on target/aars/*/res):
<id name=".."/> becomes <item type="id" name=".."/> (a fraction <dimen> likewise an <item>), aapt2's <macro>s are put in where they are used,
a format on a framework attribute is dropped, layouts may name ids before they are declared,
configurations past API 29 are dropped, and references to framework attributes newer than the
framework-res.apk that aapt compiles against are dropped."""
import glob, re, shutil, subprocess, sys

framework, roots = sys.argv[1], sys.argv[2:]
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"android:attr/([A-Za-z0-9_]+)", dump))

def drop_unknown(m):
    return "" if m.group(2) not in known else m.group(0)

for root in roots:
    # configurations past API 29 (framework-res.apk's level) can't be compiled against it
    for d in glob.glob(root + "/*-v*"):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(d)
    for f in glob.glob(root + "/layout*/*.xml"):
        s = open(f, encoding="utf-8").read()
        t = s.replace('"@id/', '"@+id/')
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
    macros = {}
    for f in glob.glob(root + "/values*/*.xml"):
        s = open(f, encoding="utf-8").read()
        macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', s))
    for f in glob.glob(root + "/**/*.xml", recursive=True):
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', "", s)
        t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
    for f in glob.glob(root + "/values*/*.xml"):
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"', r'<attr name="\1"', t)
        t = re.sub(r'(<attr name="android:([A-Za-z0-9_]+)"\s*/>)', drop_unknown, t)
        t = re.sub(r'(<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>)', drop_unknown, t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
