#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources) after dependency:copy-dependencies put the AARs in
# target/aar/{main,test}/*.aar. It
#   1. unpacks each AAR into target/aar/{main,test}/<name>/
#   2. puts the classes of main AARs into target/classes, those of test AARs into target/test-classes
#   3. runs aapt: R.java for the app and every library package -> target/generated-sources/r,
#      binary resources -> target/resources.ap_
#   4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
# Usage: android-prep.sh <basedir> <buildDir> <android-all.jar>
set -euo pipefail
BASE="$1"; OUT="$2"; ANDROID_ALL="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 0. the sources to compile: src/main/java minus the files named in build/excluded-sources.txt
#    (one path under src/main/java a line; # starts a comment)
SEL="$OUT/selected-sources"
rm -rf "$SEL"; mkdir -p "$SEL"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$OUT/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/build/excluded-sources.txt" | sort -u > "$OUT/excluded-sources.txt"
comm -23 "$OUT/all-sources.txt" "$OUT/excluded-sources.txt" | (cd "$BASE/src/main/java" && tar -cf - -T -) | tar -xf - -C "$SEL"

# AARs built against the old support library (build/jetify.txt) are rewritten to AndroidX first
jetify_args=()
while read -r name; do
  for aar in "$OUT"/aar/main/"$name"-[0-9]*.aar; do
    [ -e "$aar" ] || continue
    mv "$aar" "$aar.support"; jetify_args+=("$aar.support" "$aar")
  done
done < <(sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASE/build/jetify.txt")
if [ ${#jetify_args[@]} -gt 0 ]; then
  java -cp "$OUT/jetifier/*" "$BASE/build/Jetify.java" "${jetify_args[@]}"
  rm -f "$OUT"/aar/main/*.aar.support
fi

# ARouter's annotation processor, likewise (installed for kapt by maven-install-plugin)
mkdir -p "$OUT/jetified"
java -cp "$OUT/jetifier/*" "$BASE/build/Jetify.java" \
  "$OUT/jetifier-in/arouter-compiler-1.5.2.jar" "$OUT/jetified/arouter-compiler-androidx-1.5.2.jar"

for scope in main test; do
  dest="$OUT/classes"; [ "$scope" = test ] && dest="$OUT/test-classes"
  # start from an empty output dir: kapt sees target/classes, and must not see last build's
  # generated classes (Dagger would then skip regenerating them)
  rm -rf "$dest"; mkdir -p "$dest"
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    # exit code 11 = some of the named entries are absent (most AARs have no libs/, many no res/)
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' || [ $? -eq 11 ]
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
  done
  # keep META-INF/*.kotlin_module (Kotlin needs them for top-level functions), drop the rest
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/META-INF/versions" "$dest/module-info.class"
done

# Make the AARs' resources (built for aapt2) acceptable to aapt 1 (see aapt1-compat.pl)
perl "$BASE/build/aapt1-compat.pl" "$OUT"/aar/main/*/res

# Newer AARs use framework resources that API 29's framework-res.apk lacks (android:lStar,
# @android:color/system_neutral1_600, ...). Build a second package named "android" (-x: id 0x01)
# declaring those of android-all at their real IDs, and give it to aapt with -I as well.
FW_EXTRA="$OUT/framework-extra"
rm -rf "$FW_EXTRA"; mkdir -p "$FW_EXTRA/res/values"
echo '<manifest package="android"/>' > "$FW_EXTRA/AndroidManifest.xml"
perl "$BASE/build/framework-extra.pl" "$FRAMEWORK" "$ANDROID_ALL" > "$FW_EXTRA/res/values/public.xml"
aapt package -f -x -M "$FW_EXTRA/AndroidManifest.xml" -S "$FW_EXTRA/res" -F "$FW_EXTRA/framework-extra.apk"

GEN="$OUT/generated-sources/r"
rm -rf "$GEN" "$OUT/aapt"; mkdir -p "$GEN" "$OUT/aapt"
res_args=(-S "$BASE/src/main/res")
libs=()
for d in "$OUT/aar/main"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs its own R class if it declares any resource (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    libs+=("$pkg=$d/R.txt")
  fi
done

# app R.java (-J) + R.txt with the final IDs (--output-text-symbols) + binary resources (-F)
assets_args=(); [ -d "$BASE/src/main/assets" ] && assets_args=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${assets_args[@]}" \
  -I "$FRAMEWORK" -I "$FW_EXTRA/framework-extra.apk" \
  "${res_args[@]}" \
  -J "$GEN" --output-text-symbols "$OUT/aapt" \
  -F "$OUT/resources.ap_" \
  2>&1 | { grep -vE '^ResourceType W|Package not found for resource #01' || true; }
# library R classes (androidx.appcompat.R, ...) from their R.txt and the app's IDs
perl "$BASE/build/lib-r.pl" "$OUT/aapt/R.txt" "$GEN" "${libs[@]}"
# R classes of the own packages that the code imports besides the manifest's (the lost modules'
# resources are one set here): the symbols of src/main/res
perl "$BASE/build/own-r.pl" "$OUT/aapt/R.txt" "$BASE/src/main/res" "$GEN" \
  $(sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASE/build/r-packages.txt")

cfg="$OUT/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PROPS
