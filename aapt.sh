#!/bin/bash
# Builds a module's resources with Debian's aapt2 (package aapt; its aapt v1 wants attr as the first
# type, so attr and anim could not keep their type bytes): unpacks the aars that Maven copied to
# target/aars, puts their classes into target/classes, compiles the module's manifest and res/ with
# each aar's res/ into target/resources.ap_ (the module's res/ laid over the aars', an earlier aar
# over a later one), writes the R classes of the app's package and of each aar's package to
# target/generated-sources/r, and tells Robolectric where they are.
set -e
module="$1"
target="$module/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/empty-sourcepath"
flat="$target/flat"
rm -rf "$flat"; mkdir -p "$flat"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$flat/$(basename "$dir").zip"
    res_args=(-R "$flat/$(basename "$dir").zip" "${res_args[@]}")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# Library packages of the first commit whose code reads its own R (imports it, names it in full,
# or sits in the package): aapt writes each of them an R with the same ids as the app's.
packages+=(com.torviria.core com.torviria.resmap com.torviria.vbaseres com.torviria.widget.about
  com.torviria.widget.blank com.torviria.widget.button com.torviria.widget.components com.torviria.widget.dialog
  com.torviria.widget.listitem com.torviria.widget.pageindicator com.torviria.widget.recyclerview
  com.torviria.widget.responsive com.torviria.widget.scrollbar com.torviria.widget.search
  com.torviria.widget.sheet com.torviria.widget.toolbar com.torviria.widget.vclickdrawable
  com.vivo.libresponsive com.vivo.localehelper com.vivo.mediacache com.vivo.playersdk
  com.vivo.privacycompliance com.vivo.springkit com.vivo.upgradelibrary com.vivo.widget.common
  com.vivo.widget.theme)
extra=$(IFS=:; echo "${packages[*]}")
manifest="$module/src/main/AndroidManifest.xml"
app_res=()
[ -d "$module/src/main/res" ] && aapt2 compile --dir "$module/src/main/res" -o "$flat/app.zip" && app_res=(-R "$flat/app.zip")
assets=()
[ -d "$module/src/main/assets" ] && assets=(-A "$module/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt2 link --auto-add-overlay --no-version-vectors --manifest "$manifest" "${res_args[@]}" "${app_res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$fw" --java "$target/generated-sources/r" -o "$target/resources.ap_"
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(cd "$module" && pwd)/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS
