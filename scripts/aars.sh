#!/usr/bin/env bash
# Puts the served androidx AARs on Maven's class path: fetches each AAR, extracts its classes.jar
# and installs it in the local repository as aar.<group>:<artifact>:<version> (a plain jar), and
# keeps its res/ under target/aar/<artifact>/ for aapt. The build and .ci/run call it first.
set -euo pipefail
cd "$(dirname "$0")/.."
repo=$HOME/.m2/repository
for gav in \
    androidx.core:core:1.12.0 \
    androidx.core:core-ktx:1.12.0 \
    androidx.appcompat:appcompat:1.6.1 \
    androidx.appcompat:appcompat-resources:1.6.1 \
    androidx.dynamicanimation:dynamicanimation:1.0.0 \
    androidx.lifecycle:lifecycle-runtime:2.6.2 \
    androidx.arch.core:core-runtime:2.2.0 \
    androidx.lifecycle:lifecycle-runtime-ktx:2.6.2 \
    androidx.test:monitor:1.8.0; do
  IFS=: read -r group artifact version <<<"$gav"
  dir=target/aar/$artifact
  if [ ! -f "$dir/classes.jar" ]; then
    mvn -B -q dependency:copy -Dartifact="$gav:aar" -DoutputDirectory=target/aar -Dmdep.overWriteIfNewer=true
    mkdir -p "$dir" && unzip -qo "target/aar/$artifact-$version.aar" -d "$dir"
  fi
  if [ ! -f "$repo/aar/${group//.//}/$artifact/$version/$artifact-$version.jar" ]; then
    mvn -B -q install:install-file -Dfile="$dir/classes.jar" -DgroupId="aar.$group" -DartifactId="$artifact" \
      -Dversion="$version" -Dpackaging=jar -DgeneratePom=true
  fi
done
