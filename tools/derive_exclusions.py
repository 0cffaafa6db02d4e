#!/usr/bin/env python3
"""Re-derives excluded-sources.txt: compiles, puts the files with errors on the list, and
repeats until the rest compiles.  Lines with a '#' comment (files that stay out for good,
with why) are kept; the other entries are derived anew.

    python3 tools/derive_exclusions.py [--keep]   # --keep: start from the current list
"""
import re, subprocess, sys
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
LIST = ROOT / 'excluded-sources.txt'
STAGED = str(ROOT / 'target' / 'staged' / 'main') + '/'
ERROR = re.compile(r'^\[ERROR\] (?:file://)?(' + re.escape(STAGED) + r'[^:\s]+\.(?:java|kt))')


def source_of(staged):
    rel = staged[len(STAGED):]
    for base in ('src/main/java', 'stubs/java'):
        if (ROOT / base / rel).exists():
            return f'{base}/{rel}'
    return None


def main():
    lines = LIST.read_text().splitlines() if LIST.exists() else []
    kept = [l for l in lines if '#' in l]
    derived = set(l.strip() for l in lines if l.strip() and '#' not in l) if '--keep' in sys.argv else set()
    for round in range(1, 200):
        LIST.write_text('\n'.join(kept + sorted(derived)) + '\n')
        r = subprocess.run(['mvn', '-B', '-o', '-ntp', 'compile'], cwd=ROOT, capture_output=True, text=True)
        bad = set()
        for line in r.stdout.splitlines():
            m = ERROR.match(line)
            if m:
                src = source_of(m.group(1))
                if src:
                    bad.add(src)
        print(f'round {round}: {len(bad)} files with errors, {len(derived)} left out', flush=True)
        if r.returncode == 0:
            return
        if not bad:
            sys.stdout.write(r.stdout[-5000:])
            sys.exit('the build fails without a source error')
        derived |= bad


if __name__ == '__main__':
    main()
