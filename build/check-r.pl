#!/usr/bin/perl
# Fails the build if a committed R class disagrees with the ids aapt assigned (R.txt of the merged table).
# usage: check-r.pl <R.txt> <R.java>...
use strict; use warnings;
my $rtxt = shift; my (%v, %arr);
open my $t, '<', $rtxt or die "$rtxt: $!";
while (<$t>) {
  if (my ($n, $l) = /^int\[\] styleable (\w+) \{\s*(.*?)\s*\}/) { $arr{$n} = join ',', map { hex } grep { length } split /\s*,\s*/, $l }
  elsif (my ($t, $k, $x) = /^int (\w+) (\w+) (0x[0-9a-fA-F]+|\d+)$/) { $v{"$t/$k"} = $x =~ /^0x/ ? hex($x) : $x }
}
my ($bad, $warn, $ok, $skip) = (0, 0, 0, 0);
for my $rf (@ARGV) {
  local $/; open my $f, '<', $rf or die; my $s = <$f>; my $type;
  for my $line (split /\n/, $s) {
    $type = $1 if $line =~ /\bclass\s+(\w+)\s*\{/;
    next unless $type;
    if (my ($n0, $l0) = $line =~ /\bint\[\]\s+(\w+)\s*=\s*\{([^}]*)\}/) {
      my ($n, $c) = ($n0, join ',', map { /^0x/i ? hex : $_ } grep { length } split /,/, $l0 =~ s/\s+//gr);
      if (!exists $arr{$n}) { print "check-r: $rf: styleable $n missing in aapt output\n"; $bad++ }
      elsif ($arr{$n} ne $c) { print "check-r: $rf: styleable $n differs: committed {$c} aapt {$arr{$n}}\n"; $bad++ } else { $ok++ }
    } elsif (my ($n1, $v1) = $line =~ /\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/) {
      my ($n, $val) = ($n1, $v1 =~ /^0x/i ? hex($v1) : $v1);
      my $have = $v{"$type/$n"};
      if (!defined $have) { $skip++ }   # a committed name that no res defines (pin-ids skips it too)
      elsif ($have != $val) {
        my $msg = sprintf "check-r: %s: %s/%s committed 0x%08x, aapt 0x%08x", $rf, $type, $n, $val, $have;
        if ($type ne 'attr' && $type ne 'styleable' && ($val >> 16) == 0x7f01) { print "$msg (WARNING: type 0x01 unusable by aapt v1)\n"; $warn++ }
        else { print "$msg\n"; $bad++ }
      } else { $ok++ }
    }
  }
}
print "check-r: $ok committed values match, $skip not defined, $warn warnings, $bad mismatches\n";
exit($bad ? 1 : 0);
