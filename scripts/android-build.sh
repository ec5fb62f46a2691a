#!/usr/bin/env bash
# Android step of the Maven build (run by exec-maven-plugin in generate-sources):
#  0. copies src/main/java to <build>/src-main less the pom's exclude list (globs, one a line), and runs
#     Debian's aidl on each interface .aidl under src/main/java (framework types declared in src/main/aidl)
#  1. unpacks the AARs that maven-dependency-plugin copied to <build>/aar/{main,test}-files
#  2. copies their classes.jar (+ libs/*.jar) contents into <build>/classes (main) or <build>/test-classes (test)
#  3. runs Debian's aapt (v1) against android-framework-res (API 29): the app's R.java + R.txt and a resources
#     APK (resources.ap_) for Robolectric; then each AAR's R.java from its own R.txt with the app's ids
#  4. writes <build>/test-classes/com/android/tools/test_config.properties, which Robolectric reads
#
# usage: android-build.sh <basedir> <builddir> <excludes>
set -euo pipefail

base=$(cd "$1" && pwd)
out=$(mkdir -p "$2" && cd "$2" && pwd)
excludes=${3:-}

# 0: sources
rm -rf "$out/src-main" && cp -r "$base/src/main/java" "$out/src-main"
(
  cd "$out/src-main"
  shopt -s globstar nullglob
  while read -r pattern; do
    [ -n "$pattern" ] || continue
    # shellcheck disable=SC2086
    rm -rf $pattern
  done <<< "$excludes"
)
find "$out/src-main" -name '*.aidl' -delete
rm -rf "$out/generated-sources/aidl" && mkdir -p "$out/generated-sources/aidl"
while IFS= read -r -d '' f; do
  if grep -qE '^[[:space:]]*(oneway[[:space:]]+)?interface[[:space:]]' "$f"; then
    command -v aidl >/dev/null || { echo "aidl not found: apt-get install aidl" >&2; exit 1; }
    aidl -I"$base/src/main/java" -I"$base/src/main/aidl" -o"$out/generated-sources/aidl" "$f"
  fi
done < <(find "$base/src/main/java" -name '*.aidl' -print0)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "missing $framework: apt-get install android-framework-res" >&2; exit 1; }

# extract <zip> <dir> [path-to-drop]: unzip(1) when present, else the JDK's jar tool
extract() {
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2" ${3:+-x "$3"} 2>&1 | { grep -v 'excluded filename not matched' || true; }
  else
    mkdir -p "$2" && (cd "$2" && jar xf "$1") && { [ -z "${3:-}" ] || rm -f "$2/$3"; }
  fi
}

# AARs are built for aapt2; aapt v1 needs a few rewrites of their values XML:
#  - <id name="x"/>                            -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/>     -> <attr name="android:x"/>  (v1: "has already been defined")
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  #  - "@id/x" forward references in layouts etc. (aapt2 collects ids first, v1 does not) -> "@+id/x"
  find "$1" -name '*.xml' -not -path '*/values*/*' -type f -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

shopt -s nullglob
# 1 + 2: unpack each AAR once (re-done when the .aar is newer than its stamp)
for kind in main test; do
  classes=$out/classes; [ "$kind" = test ] && classes=$out/test-classes
  mkdir -p "$classes" "$out/aar/$kind"
  for f in "$out/aar/$kind-files"/*.aar; do
    name=$(basename "$f" .aar)
    # test-files holds every AAR of the test class path: keep only the ones main lacks
    [ "$kind" = test ] && [ -f "$out/aar/main-files/$name.aar" ] && continue
    d=$out/aar/$kind/$name
    if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d" && mkdir -p "$d"
      extract "$f" "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && extract "$j" "$classes" 'META-INF/MANIFEST.MF'
      done
      sanitize_res "$d/res"
      touch "$d/.stamp"
    fi
  done
done

# 3: aapt
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
apk=$out/resources.ap_
syms=$out/aapt-symbols
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)

# App resources first: with aapt v1 the leftmost -S wins, the others are overlays.
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
for d in "$out"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
done

rm -rf "$gen" "$syms" && mkdir -p "$gen" "$syms"
rm -f "$apk"
# One call: the app's full R.java (-J), its symbol table R.txt (--output-text-symbols), the resources APK (-F)
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$gen" \
  --extra-packages com.zenlabex.univerge3c.mclib:com.zenlabex.android.endd.univerge.st.orca \
  --output-text-symbols "$syms" \
  -F "$apk"

# Each AAR's R class, like the Android Gradle plugin makes it: only the symbols in the AAR's own R.txt,
# with the app's final ids. (aapt's --extra-packages would copy ALL ids into every package: ~190 MB of R.java.)
declare -A pkg_rtxt=()
for d in "$out"/aar/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkg_rtxt[$pkg]+="$d/R.txt "
done
for pkg in "${!pkg_rtxt[@]}"; do
  dir=$gen/${pkg//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  cat ${pkg_rtxt[$pkg]} | sort -u | awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; t[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $2 " " $3
      if (!(k in val) || (k in done)) next
      done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " t[k] " " $3 " = " val[k] ";\n"
    }
    END {
      print "/* generated from the AAR R.txt and the app symbol table */"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) { c = order[i]; print "  public static final class " c " {\n    private " c "() {}"; printf "%s", body[c]; print "  }" }
      print "}"
    }' "$syms/R.txt" - > "$dir/R.java"
done

# 4: Robolectric's build-system config (what the Android Gradle plugin writes for unit tests)
cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$app_pkg
EOF
echo "aapt: R.java for $app_pkg + ${#pkg_rtxt[@]} AAR packages, $((${#res_args[@]} / 2)) res dirs -> $apk"
