#!/bin/sh
# Builds the stand-in native library (necsmp.c) into $1/libnecsmp.so, one copy per library name
# that the engine loads (only "necsmp"). Usage: build.sh OUTPUT_DIR
set -e
out="$1"
src="$(dirname "$0")"
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libnecsmp.so" "$src/necsmp.c"
