#!/usr/bin/env bash
# The Android build steps that Maven lacks. pom.xml runs this in generate-sources, right after
# maven-dependency-plugin has copied every AAR dependency (transitive ones too) into $out/aar/.
#  1. classes: each AAR's classes.jar (and libs/*.jar) is unzipped into $out/classes, which
#     is on javac's and Surefire's class path.
#  2. resources: aapt compiles src/main/res plus every AAR's res/ into $out/app.ap_ (read by
#     Robolectric, see src/test/resources/com/android/tools/test_config.properties) and writes
#     R.java for the app package and for each AAR package with resources to $out/generated-sources/r.
#  3. JNI: stubs/videokit/*.c -> $out/native/libvideokit.so, a JVM build of the app's native
#     library for the tests (java.library.path in Surefire's argLine).
# Needs the Debian packages aapt, android-framework-res, gcc and unzip.
# Usage: android.sh JAVA_HOME [BUILD_DIR (default target)]
set -euo pipefail
java_home=${1:?usage: tools/android.sh JAVA_HOME [BUILD_DIR]}
out=${2:-target}
gen=$out/generated-sources/r

rm -rf "$gen" "$out"/aar/*/
mkdir -p "$gen" "$out/classes" "$out/native"
for f in "$out"/aar/*.aar; do   # copied afresh by every build, so no stale versions pile up
  unzip -qo "$f" -d "${f%.aar}" && rm "$f"
done

args=() pkgs=()
for aar in "$out"/aar/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$aar"res ]; then
    # aapt 1 does not know <id name="x"/> (newer AARs have it): make it <item type="id" name="x"/>
    find "$aar"res -path '*/values*/*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    args+=(-S "$aar"res)
  fi
  if [ -s "$aar"R.txt ]; then   # the AAR's code reads its own R class: generate it, app's ids
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n1)")
  fi
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi

# The first -S wins; the AARs' res dirs are overlays, added where the app has no such resource.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/app.ap_"

jni_md=$(find "$java_home/include" -name jni_md.h | head -n1)   # include/linux/ on any CPU
gcc -O2 -Wall -shared -fPIC -I"$java_home/include" -I"$(dirname "$jni_md")" \
  -o "$out/native/libvideokit.so" stubs/videokit/*.c
