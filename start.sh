#!/usr/bin/env bash
# Builds the EAR if needed, provisions WildFly from the Maven artifact into target/, deploys the EAR
# and starts the server on standalone.xml bound to 127.0.0.1. The server runs from its data
# directory, where the relative folders of the settings lie.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
wildfly=26.1.3.Final
home=$root/target/wildfly-$wildfly
[ -f ear/target/WebQuote.ear ] || mvn -B -q -ntp install -DskipTests
[ -d "$home" ] || mvn -B -q -ntp dependency:unpack -Dartifact=org.wildfly:wildfly-dist:$wildfly:zip -DoutputDirectory="$root/target"
cp ear/target/WebQuote.ear "$home/standalone/deployments/"
mkdir -p "$home/standalone/data"
cp ear/src/main/server/udp.xml "$home/standalone/data/"
cd "$home/standalone/data"
exec "$home/bin/standalone.sh" -c standalone.xml -b 127.0.0.1 -bmanagement 127.0.0.1 "$@"
