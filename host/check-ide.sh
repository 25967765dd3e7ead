#!/bin/bash
# Quick check that the IDE starts with the ZalleVik bundle: runs host/start-ide.sh (the README's command) under its
# own Xvfb (free display chosen by Xvfb), waits for the workbench window, stops the IDE and the stand-in, and fails if
# the window did not come up or the workspace log holds a warning or error of bundle ZalleVik (e.g. "Could not
# resolve module: ZalleVik"). Needs: xvfb, libgtk-3-0, x11-utils (xwininfo). About 20-40 s once everything is built.
# usage: host/check-ide.sh   env: WMATRIX_PORT (as for start-ide.sh), CHECK_TIMEOUT seconds (default 120),
#                               CHECK_DISPLAY e.g. :91 to use that display number instead of a free one
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
RUN=$ROOT/target/ide-check
rm -rf "$RUN"; mkdir -p "$RUN"
Xvfb ${CHECK_DISPLAY:-} -displayfd 5 -screen 0 1600x1000x24 -nolisten tcp 5>"$RUN/display" 2>"$RUN/xvfb.log" &
XVFB=$!
IDE=""
cleanup() {
  if [ -n "$IDE" ]; then   # the IDE's process group: start-ide.sh, the IDE, the stand-in
    kill -- -"$IDE" 2>/dev/null || true
    for _ in $(seq 50); do kill -0 -- -"$IDE" 2>/dev/null || break; sleep 0.2; done
  fi
  kill $XVFB 2>/dev/null || true
}
trap cleanup EXIT
for _ in $(seq 100); do [ -s "$RUN/display" ] && break; sleep 0.1; done
export DISPLAY=:$(cat "$RUN/display")

WORKSPACE=$RUN/workspace CONFIG_DIR=$RUN/configuration setsid "$ROOT/host/start-ide.sh" > "$RUN/ide.log" 2>&1 &
IDE=$!
up=""
for _ in $(seq $((${CHECK_TIMEOUT:-120} * 2))); do
  xwininfo -root -tree 2>/dev/null | grep -q '"workspace' && { up=1; break; }
  kill -0 $IDE 2>/dev/null || break
  sleep 0.5
done
sleep 3   # let the workbench finish its startup (model clean-up, core.net) and write the log
cleanup; IDE=""
wait 2>/dev/null || true

LOG=$RUN/workspace/.metadata/.log
grep -q "extra bundle ZalleVik" "$RUN/ide.log" || { echo "check-ide: FAILED, bundle ZalleVik not installed; see $RUN/ide.log" >&2; exit 1; }
if [ -z "$up" ]; then echo "check-ide: FAILED, the workbench window did not come up; see $RUN/ide.log" >&2; exit 1; fi
if [ -f "$LOG" ] && grep -A3 '^!ENTRY ZalleVik [24] ' "$LOG"; then echo "check-ide: FAILED, bundle ZalleVik logged the above ($LOG)" >&2; exit 1; fi
echo "check-ide: OK, the workbench came up on $DISPLAY with bundle ZalleVik installed and nothing logged by it"
