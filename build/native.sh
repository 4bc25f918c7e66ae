#!/bin/bash
# Builds the stand-in for the native IR library (stubs/native/kksdk.c -> target/native/libkksdk.so)
# with the machine's gcc and JDK headers; called by the pom in generate-sources.
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
[ -f "$B/stubs/native/kksdk.c" ] || exit 0
JH="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/libkksdk.so" "$B/stubs/native/kksdk.c"
