#!/usr/bin/env bash
# Builds the EAR and the modules it holds (nothing installed), provisions WildFly from the Maven
# artifact into target/, starts the local services the jobs use (GreenMail for the default mail
# session: SMTP on 127.0.0.1:3025, POP3 3110 and IMAP 3143 to read the mails, its API on 8025;
# and the SAP stand-in stubs/SapAgpStub.java on 127.0.0.1:8089), deploys the EAR and starts the
# server on standalone.xml bound to 127.0.0.1; the services stop when the server ends. The server
# runs from its data directory, where the relative folders of the settings (the report templates in
# webquote/templates) and the JGroups stack (udp.xml) lie.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
wildfly=26.1.3.Final
greenmail=1.6.15
home=$root/target/wildfly-$wildfly
mvn -B -q -ntp package -DskipTests -pl ear -am
[ -d "$home" ] || mvn -B -q -ntp dependency:unpack -Dartifact=org.wildfly:wildfly-dist:$wildfly:zip -DoutputDirectory="$root/target"
[ -f "target/greenmail-standalone-$greenmail.jar" ] || mvn -B -q -ntp dependency:copy -Dartifact=com.icegreen:greenmail-standalone:$greenmail -DoutputDirectory="$root/target"
java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.pop3 -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.api.port=8025 -jar "target/greenmail-standalone-$greenmail.jar" > target/greenmail.log 2>&1 &
services=$!
java stubs/SapAgpStub.java 8089 > target/sap-stub.log 2>&1 &
services="$services $!"
trap 'kill $services 2>/dev/null' EXIT
cp ear/target/WebQuote.ear "$home/standalone/deployments/"
mkdir -p "$home/standalone/data/webquote/poi_temp" "$home/standalone/data/webquote/templates"
cp 003_reports/src/main/resources/templates/*.xlsx "$home/standalone/data/webquote/templates/"
cp ear/src/main/server/udp.xml "$home/standalone/data/"
cd "$home/standalone/data"
# bin/common.sh's Java 17 module options, less java.io (see it/src/test/resources/arquillian.xml).
export JAVA_OPTS="-Xms64m -Xmx1g -Djava.net.preferIPv4Stack=true -Djava.awt.headless=true -Djboss.modules.system.pkgs=org.jboss.byteman --add-modules=java.se --add-exports=java.desktop/sun.awt=ALL-UNNAMED --add-exports=java.naming/com.sun.jndi.ldap=ALL-UNNAMED --add-exports=java.naming/com.sun.jndi.url.ldap=ALL-UNNAMED --add-exports=java.naming/com.sun.jndi.url.ldaps=ALL-UNNAMED --add-opens=java.base/java.lang.invoke=ALL-UNNAMED --add-opens=java.base/java.lang.reflect=ALL-UNNAMED --add-opens=java.base/java.lang=ALL-UNNAMED --add-opens=java.base/java.security=ALL-UNNAMED --add-opens=java.base/java.util.concurrent=ALL-UNNAMED --add-opens=java.base/java.util=ALL-UNNAMED --add-opens=java.management/javax.management=ALL-UNNAMED --add-opens=java.naming/javax.naming=ALL-UNNAMED"
"$home/bin/standalone.sh" -c standalone.xml -b 127.0.0.1 -bmanagement 127.0.0.1 \
  -Djboss.mail.server.host=127.0.0.1 -Djboss.mail.server.port=3025 "$@"
