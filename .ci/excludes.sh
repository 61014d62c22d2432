#!/bin/bash
# Usage: bash .ci/excludes.sh [REPO_DIR]   (default: current dir)
# Compiles every .java of src/main/java and stubs/ with javac, drops the files that fail, repeats until the
# rest compiles, then writes the dropped files into pom.xml's <excludes> block. Prints counts; the errors of
# the first round are in $REPO/target/excl/err_1.txt (later rounds err_N.txt).
set -u
repo=$(cd "${1:-.}" && pwd); cd "$repo" || exit 1
w=target/excl; rm -rf $w; mkdir -p $w
mvn -q -B -o generate-sources >$w/gen.log 2>&1 || mvn -q -B generate-sources >$w/gen.log 2>&1 || { echo "generate-sources failed: $w/gen.log"; exit 1; }
mvn -q -B -o dependency:build-classpath -Dmdep.outputFile=$w/cp.txt -Dmdep.includeScope=compile >/dev/null 2>&1 || mvn -q -B dependency:build-classpath -Dmdep.outputFile=$w/cp.txt -Dmdep.includeScope=compile >/dev/null 2>&1
cp=$(tr ':' '\n' < $w/cp.txt | grep -v '\.aar$' | tr '\n' ':')
# the AARs' classes only (target/classes also holds stale project classes from earlier builds)
cp="$(ls target/aar-unpacked/*/classes.jar target/aar-unpacked/*/libs/*.jar 2>/dev/null | tr '\n' ':')$cp"
find target/generated-sources/r -name '*.java' > $w/r.txt
{ find src/main/java -name '*.java'; [ -d stubs ] && find stubs -name '*.java'; } | sort > $w/all.txt
cp $w/all.txt $w/cur.txt
for i in $(seq 1 40); do
  rm -rf $w/out; mkdir -p $w/out
  javac -nowarn -Xmaxerrs 100000 -proc:none -d $w/out -cp "$cp" @$w/r.txt @$w/cur.txt > $w/err_$i.txt 2>&1
  grep -oE '^(src/main/java|stubs)/[^:]+\.java' $w/err_$i.txt | sort -u > $w/bad.txt
  n=$(wc -l < $w/bad.txt)
  [ "$n" = 0 ] && break
  grep -vxFf $w/bad.txt $w/cur.txt > $w/cur2.txt; mv $w/cur2.txt $w/cur.txt
done
if grep -q 'error' $w/err_$i.txt; then echo "javac failed outside the sources (see $w/err_$i.txt)"; head -5 $w/err_$i.txt; fi
comm -23 $w/all.txt $w/cur.txt | sed -E 's#^(src/main/java|stubs)/##' > $w/excluded.txt
python3 - "$w/excluded.txt" <<'PY'
import re, sys
ex=[l.strip() for l in open(sys.argv[1]) if l.strip()]
p=open('pom.xml').read()
block="".join(f"            <exclude>{e}</exclude>\n" for e in ex)
p=re.sub(r"<excludes>\n.*?</excludes>", lambda m: "<excludes>\n<!-- EXCLUDES -->\n"+block+"          </excludes>", p, flags=re.S)
open('pom.xml','w').write(p)
PY
echo "compiled $(wc -l < $w/cur.txt) of $(wc -l < $w/all.txt) files; excluded $(wc -l < $w/excluded.txt) (list: $w/excluded.txt)"
