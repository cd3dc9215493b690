#!/bin/bash
# The event's photo service for runs and tests on this machine: the real Parse Server 9.10.0 (npm registry) on
# PostgreSQL (Debian's package), both on free ports of 127.0.0.1. Not a stand-in: this script only installs, starts
# and stops them, and makes the classes the app's photo feed uses (Photo, Activity, AbuseReport, ActivityFeedsType).
#
#   bash stubs/parse-server.sh start [DIR]   installs what is missing, starts both with an empty database (or finds
#                                            them running) and prints the server URL
#   bash stubs/parse-server.sh stop [DIR]    stops both
#
# DIR (default target/parse-server) holds the uploaded files, the logs and the file "url" with
# the server URL (http://127.0.0.1:PORT/parse), which the tests read and hand to the backend stand-in.
# The npm packages go to stubs/.parse-server, which git ignores. The keys are those of the sample photoshare.json.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
MODS=$ROOT/stubs/.parse-server
CMD=${1:-start}
DIR=${2:-$ROOT/target/parse-server}
mkdir -p "$DIR"
DIR=$(cd "$DIR" && pwd)
# The database cluster lies outside the clone, where the user "postgres" can reach it whoever owns the clone.
PG=${TMPDIR:-/tmp}/parse-pg-$(printf %s "$DIR" | md5sum | cut -c1-12)
APP_ID=demo-photo-app
CLIENT_KEY=demo-photo-client

# PostgreSQL refuses to run as root: then its commands run as the package's user "postgres".
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
pg_bin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1; }
free_port() { python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'; }
running() { [ -f "$DIR/parse.pid" ] && kill -0 "$(cat "$DIR/parse.pid")" 2>/dev/null && [ -f "$DIR/url" ] &&
    curl -sf "$(cat "$DIR/url")/health" >/dev/null; }

stop() {
    if [ -f "$DIR/parse.pid" ]; then
        kill "$(cat "$DIR/parse.pid")" 2>/dev/null || true
        rm -f "$DIR/parse.pid"
    fi
    if [ -f "$PG/postmaster.pid" ]; then
        as_pg "$(pg_bin)/pg_ctl" -D "$PG" -m fast -w stop >/dev/null || true
    fi
    rm -f "$DIR/url"
}

install() {
    if [ ! -f "$MODS/node_modules/parse-server/package.json" ]; then
        npm install --prefix "$MODS" --no-save --no-package-lock --no-audit --no-fund --loglevel=error \
            parse-server@9.10.0 >&2
    fi
    if [ -z "$(pg_bin)" ]; then
        apt-get update >&2
        DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql >&2
    fi
}

# POST with the master key; fails the start when the server refuses.
master() {
    curl -sf -X POST "$URL/$1" -H "X-Parse-Application-Id: $APP_ID" -H "X-Parse-Master-Key: $MASTER_KEY" \
        -H "Content-Type: application/json" -d "$2" >/dev/null
}

start() {
    if running; then cat "$DIR/url"; return; fi
    stop
    install
    local bin pg_port port
    bin=$(pg_bin)
    rm -rf "$PG" "$DIR/files" "$DIR/logs"
    mkdir -p "$PG"
    if [ "$(id -u)" = 0 ]; then chown postgres: "$PG"; fi
    as_pg "$bin/initdb" -D "$PG" -U postgres -A trust --no-sync --no-locale -E UTF8 >"$DIR/initdb.log"
    pg_port=$(free_port)
    as_pg "$bin/pg_ctl" -D "$PG" -l "$PG/server.log" -w \
        -o "-p $pg_port -k $PG -c listen_addresses=127.0.0.1" start >/dev/null
    as_pg "$bin/createdb" -h 127.0.0.1 -p "$pg_port" -U postgres photos

    port=$(free_port)
    URL=http://127.0.0.1:$port/parse
    MASTER_KEY=$(od -An -tx1 -N16 /dev/urandom | tr -d ' \n')
    # Users are readable by others (sign-in counts a user by name before logging in) and files can be uploaded before
    # a session exists (sign-up uploads the profile picture first), as the app does both.
    cat >"$DIR/config.json" <<EOF
{
  "appId": "$APP_ID",
  "clientKey": "$CLIENT_KEY",
  "masterKey": "$MASTER_KEY",
  "databaseURI": "postgres://postgres@127.0.0.1:$pg_port/photos",
  "host": "127.0.0.1",
  "port": $port,
  "mountPath": "/parse",
  "serverURL": "$URL",
  "filesAdapter": { "module": "@parse/fs-files-adapter" },
  "enforcePrivateUsers": false,
  "fileUpload": { "enableForPublic": true },
  "logsFolder": "$DIR/logs",
  "logLevel": "warn"
}
EOF
    # The files adapter keeps the uploads under files/ of the working folder.
    (cd "$DIR" && { nohup node "$MODS/node_modules/parse-server/bin/parse-server" config.json >parse.log 2>&1 &
        echo $! >parse.pid; })
    for _ in $(seq 1 120); do
        if curl -sf "$URL/health" >/dev/null; then break; fi
        if ! kill -0 "$(cat "$DIR/parse.pid")" 2>/dev/null; then cat "$DIR/parse.log" >&2; exit 1; fi
        sleep 0.5
    done
    curl -sf "$URL/health" >/dev/null || { cat "$DIR/parse.log" >&2; exit 1; }

    # The classes of the photo feed and the activity feed, with the columns photoshare/Constants names.
    local ptr='{"type":"Pointer","targetClass":"_User"}' str='{"type":"String"}' file='{"type":"File"}'
    master schemas/Photo "{\"className\":\"Photo\",\"fields\":{\"user\":$ptr,\"image\":$file,\"thumbnail\":$file,
        \"content\":$str,\"clientKey\":$str,\"eventKey\":$str,\"isDeleted\":$str}}"
    master schemas/Activity "{\"className\":\"Activity\",\"fields\":{\"fromUser\":$ptr,\"toUser\":$ptr,\"type\":$str,
        \"content\":$str,\"photo\":{\"type\":\"Pointer\",\"targetClass\":\"Photo\"},\"clientKey\":$str,\"eventKey\":$str,
        \"isDeleted\":$str,\"deviceInfo\":$str,\"activityImage\":$str,\"profileKey\":$str}}"
    master schemas/AbuseReport "{\"className\":\"AbuseReport\",\"fields\":{\"photo\":{\"type\":\"Pointer\",
        \"targetClass\":\"Photo\"},\"activity\":{\"type\":\"Pointer\",\"targetClass\":\"Activity\"},\"fromUser\":$ptr,
        \"reason\":$str,\"isDeleted\":$str,\"status\":$str,\"adminNotes\":$str}}"
    master schemas/ActivityFeedsType "{\"className\":\"ActivityFeedsType\",\"fields\":{\"activityLabel\":$str,
        \"eventKey\":$str,\"trackingEnable\":{\"type\":\"Number\"},\"displayAsFeeds\":{\"type\":\"Number\"}}}"
    # The sample event tracks and shows visits and favourites of exhibitors and sponsors (the planner's settings).
    for label in VisitExhibitor FavoriteExhibitor VisitSponsor FavoriteSponsor; do
        master classes/ActivityFeedsType "{\"activityLabel\":\"$label\",\"eventKey\":\"ev-upcoming-1\",
            \"trackingEnable\":1,\"displayAsFeeds\":1}"
    done
    echo "$URL" >"$DIR/url"
    echo "$URL"
}

case "$CMD" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop [DIR]" >&2; exit 2 ;;
esac
