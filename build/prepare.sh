#!/bin/bash
# Run by the build (maven-antrun, phase initialize) from the project's root:
#  - copies the files that are in the build (build/parts/*.txt, one path a line: src/main/java/...
#    or stubs/java/...) into target/build-src;
#  - puts each AAR's classes.jar (unpacked by maven-dependency-plugin to target/aar-files) into
#    target/aar-classes and target/classes, so that javac, kotlinc and the tests see them;
#  - has aapt make R (the app's and the libraries') and the resource apk that Robolectric reads;
#  - writes target/classpath.txt (for ../shared/gaps) and Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/build-src
mkdir -p $T/build-src $T/aar-classes $T/classes $T/generated-sources/r $T/test-config/com/android/tools
cat build/parts/*.txt 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | sort -u > $T/included.txt || true
while read -r f; do
  rel=${f#src/main/java/}
  rel=${rel#stubs/java/}
  mkdir -p "$T/build-src/$(dirname "$rel")"
  cp "$f" "$T/build-src/$rel"
done < $T/included.txt

# unpack the AARs anew when the way they are unpacked or the dependencies change
if [ -d $T/aars ] && [ -n "$(find build/fix-lib-res.py build/prepare.sh pom.xml -newer $T/aars/.stamp 2>/dev/null)$([ -f $T/aars/.stamp ] || echo new)" ]; then
  # the compiler's stale-file list may name classes that a new AAR now holds (a stand-in replaced
  # by its library): the compiled classes start anew, or it would delete the library's copies
  rm -rf $T/aars $T/aar-classes $T/classes $T/maven-status
  mkdir -p $T/aar-classes $T/classes
fi
mkdir -p $T/aars && touch -a $T/aars/.stamp
res_args=()
packages=()
fresh=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d" 'classes.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/aar-classes
    [ -d "$d/res" ] && fresh+=("$d/res")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
  fi
done
[ ${#fresh[@]} -gt 0 ] && python3 build/fix-lib-res.py $FRAMEWORK "${fresh[@]}" && touch $T/aars/.stamp
cp -r $T/aar-classes/. $T/classes/

extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} \
  -A src/main/assets -F $T/resources.ap_
# android:lStar is newer than framework-res.apk, so fix-lib-res.py drops it from the libraries'
# ColorStateListItem; androidx.core still reads that index: it is pointed at the library's own lStar.
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's/(public static (final )?int ColorStateListItem_lStar = ([0-9]+);)/\1 public static \2int ColorStateListItem_android_lStar = \3;/' {} +

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.opera.mini.pro
PROPS

if [ -f $T/dependency-classpath.txt ]; then
  echo "$(cat $T/dependency-classpath.txt):$PWD/$T/aar-classes" > $T/classpath.txt
fi
