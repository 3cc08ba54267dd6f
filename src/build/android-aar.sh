#!/bin/bash
# Maven resolves AARs but cannot unpack them (no 'aar' unarchiver) nor put them on a class path.
# This script, run by exec-maven-plugin in generate-sources:
#  1. unpacks each AAR copied by dependency:copy-dependencies into target/aar/<main|test>/<name>/
#  2. extracts its classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. runs aapt once over src/main/res + every main AAR's res/: R.java + R.txt for the app package
#     and the compiled resources target/resources.ap_ that Robolectric loads (binary resources mode);
#  4. writes an R class for every library package from its R.txt with the final ids.
# args: <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base="$1"; target="$2"; fw="$3"

# unzip is much faster than a JVM per archive; fall back to the JDK's jar tool
x() { # x <archive> <dest dir>
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

unpack_scope() { # $1 = main|test, $2 = class output dir
  local scope="$1" out="$2" f name d
  rm -rf "$target/aar/$scope"; mkdir -p "$target/aar/$scope" "$out"
  shopt -s nullglob
  for f in "$target/aar-files/$scope"/*.aar; do
    name=$(basename "$f" .aar)
    # the test copy holds every scope: skip what main already has
    [ "$scope" = test ] && [ -f "$target/aar-files/main/$name.aar" ] && continue
    d="$target/aar/$scope/$name"
    mkdir -p "$d"
    x "$f" "$d"
    # Library res is written for aapt2; rewrite what aapt (v1) rejects:
    #  - a format on a framework attr re-declared in a declare-styleable
    #    (<attr format="float" name="android:alpha"/>, ConstraintLayout 2.x)
    #  - the <id name="x"/> shorthand (lifecycle 2.6, savedstate 1.2) -> <item type="id" name="x"/>
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<id name=/<item type="id" name=/g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      x "$j" "$out"
    done
  done
  rm -f "$out/META-INF/MANIFEST.MF"
}
unpack_scope main "$target/classes"
unpack_scope test "$target/test-classes"

gen="$target/generated-sources/r"
sym="$target/aapt-symbols"
rm -rf "$gen" "$sym"; mkdir -p "$gen" "$sym"
manifest="$base/src/main/AndroidManifest.xml"
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
for d in "$target"/aar/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
# One aapt call: app R.java (final ids), R.txt with every id, and the compiled resources.
# -S order = priority: the app first, then the libraries (--auto-add-overlay adds what only
# a library defines).
(set -x; aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$fw" -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$sym")

# Library code reads its own R class (androidx.appcompat.R, ...), which an AAR does not ship.
# Write one per library package with the fields of that AAR's R.txt and the final ids from
# the app's R.txt (what the Android Gradle plugin does; aapt --extra-packages would copy the
# whole table into every package).
app_pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
declare -A lib_rtxt=()
for d in "$target"/aar/main/*/; do
  d=${d%/}
  [ -s "$d/R.txt" ] || continue
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] || continue
  lib_rtxt[$p]="${lib_rtxt[$p]:-} $d/R.txt"
done
for p in "${!lib_rtxt[@]}"; do
  out="$gen/${p//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  sort -u ${lib_rtxt[$p]} | awk -v pkg="$p" -v app="$sym/R.txt" '
    BEGIN {
      while ((getline line < app) > 0) {
        n = split(line, f, " "); key = f[2] " " f[3]
        v = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); final[key] = v
      }
    }
    {
      kind = $1; type = $2; name = $3; key = type " " name
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      if (key in final) v = final[key]; else missing++
      if (!(type in seen)) { seen[type] = 1; types[++nt] = type }
      body[type] = body[type] "        public static final " kind " " name " = " v ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= nt; i++)
        printf "    public static final class %s {\n%s    }\n", types[i], body[types[i]]
      printf "}\n"
      if (missing) printf "%s: %d symbols not in the app table, kept the library value\n", pkg, missing > "/dev/stderr"
    }' > "$out"
done
echo "R classes: $app_pkg + ${#lib_rtxt[@]} library packages"
