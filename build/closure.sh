#!/bin/bash
# Which of the given files compile together with the files already in the build?
# usage (from the project's root, after one `mvn -q -B process-resources`):
#   bash build/closure.sh CANDIDATES.txt > COMPILING.txt
# CANDIDATES.txt lists source paths (src/main/java/...), one a line. Files that fail are dropped
# round by round (with what fails through them) until the rest compiles; the survivors are printed.
set -euo pipefail
W=$(mktemp -d)
CP=$(cat target/classpath.txt)
mkdir -p $W/empty
cat build/parts/*.txt "$1" | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep '\.java$' | sort -u > $W/cur.txt
for i in $(seq 1 40); do
  rm -rf $W/out; mkdir -p $W/out
  { cat $W/cur.txt; find target/generated-sources/r -name '*.java'; } > $W/args.txt
  javac -nowarn -Xlint:none -Xmaxerrs 1000000 -encoding UTF-8 -proc:none -d $W/out -cp "$CP" \
    -sourcepath $W/empty @$W/args.txt 2> $W/err.txt || true
  grep -oE '^[^ :]+\.java:[0-9]+: error' $W/err.txt | cut -d: -f1 | sort -u > $W/bad.txt || true
  echo "round $i: $(wc -l < $W/cur.txt) files, $(wc -l < $W/bad.txt) failing" >&2
  [ -s $W/bad.txt ] || break
  grep -vxF -f $W/bad.txt $W/cur.txt > $W/next.txt || true
  mv $W/next.txt $W/cur.txt
done
grep -xF -f "$1" $W/cur.txt || true
rm -rf $W
