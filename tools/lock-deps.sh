#!/bin/sh
# Regenerates the flattened, fully pinned dependency list in pom.xml (Gradle-style
# highest-version-wins over the POMs, every entry with a wildcard exclusion).
# Run after changing any version property in pom.xml.
set -e
cd "$(dirname "$0")/.."
prop() { sed -n "s:.*<$1>\(.*\)</$1>.*:\1:p" pom.xml | head -1; }
python3 tools/androidx-resolve.py --pom=pom.xml --skip=org.jetbrains.kotlin \
  androidx.activity:activity-compose:$(prop activity.version) \
  androidx.compose.material3:material3:$(prop material3.version) \
  androidx.compose.ui:ui:$(prop compose.version) \
  androidx.compose.foundation:foundation:$(prop compose.version) \
  androidx.compose.runtime:runtime:$(prop compose.version) \
  androidx.compose.material:material-icons-extended:$(prop icons.version) \
  androidx.core:core-ktx:$(prop core.version) \
  androidx.lifecycle:lifecycle-viewmodel-compose:$(prop lifecycle.version) \
  androidx.room:room-runtime:$(prop room.version) \
  androidx.work:work-runtime:$(prop work.version) \
  androidx.datastore:datastore-preferences:$(prop datastore.version) \
  com.journeyapps:zxing-android-embedded:$(prop zxing.embedded.version) \
  org.jetbrains.kotlinx:kotlinx-serialization-json:$(prop serialization.version):jar \
  org.jetbrains.kotlinx:kotlinx-datetime-jvm:$(prop datetime.version):jar \
  io.ktor:ktor-client-okhttp-jvm:$(prop ktor.version):jar \
  io.ktor:ktor-client-core-jvm:$(prop ktor.version):jar \
  javax.inject:javax.inject:1:jar \
  org.jetbrains.kotlin:kotlin-stdlib:$(prop kotlin.version):jar \
  --test \
  androidx.compose.ui:ui-test-junit4:$(prop compose.version) \
  androidx.work:work-testing:$(prop work.version) \
  org.robolectric:robolectric:$(prop robolectric.version):jar \
  junit:junit:$(prop junit.version):jar
