#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks each AAR into target/aar/<its repository path>,
# puts its classes into target/classes (compile scope) or target/test-classes (test scope),
# then builds R and target/resources.ap_ with Debian's aapt from the app's res, stubs/res and the AARs' res.
# Arguments: the local repository, the compile-scope AARs, the test-scope AARs.
set -e
repo=$1
unpack() { # $1: classes folder; the rest: AARs
  out=$1; shift; mkdir -p "$out"
  for a in "$@"; do
    d=target/aar/${a#"$repo"/}; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$out"; fi
    done
    if [ "$out" = target/classes ]; then
      if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
      pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
  done
}
res=(); pkgs=com.chaychan.library
unpack target/classes $2
unpack target/test-classes $3
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$pkgs"
